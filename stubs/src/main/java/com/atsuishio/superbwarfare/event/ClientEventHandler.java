// Stand-in for Superb Warfare's ClientEventHandler: a client-side shot sets fireRecoilTime.
package com.atsuishio.superbwarfare.event;

public class ClientEventHandler {
    public static double fireRecoilTime;
}
