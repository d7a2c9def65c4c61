// Stand-in for Unity's player, which ships inside Unity and is not served here. It has only the
// member that the plug-in calls. In a game, UnitySendMessage calls methodName(message) on the
// scripts of the GameObject; here it logs that call, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
