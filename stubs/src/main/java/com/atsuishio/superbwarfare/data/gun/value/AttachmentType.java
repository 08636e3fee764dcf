// Stand-in for Superb Warfare's AttachmentType.
package com.atsuishio.superbwarfare.data.gun.value;

public enum AttachmentType { SCOPE, BARREL }
