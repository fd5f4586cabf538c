/*
 * Turns phone call state changes into the same local "Msg" broadcast that notification messages
 * use. The first PHONE_STATE broadcast registers one PhoneStateListener, kept in a static field.
 * From then on, every call state change sends the caller number as both ticker and title, with an
 * empty package and empty text.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.notificationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import broadcast.BroadcastManager;

public class CallStateReceiver extends BroadcastReceiver  {
    // Registered once for the process; it hears every later change, so no broadcast adds another.
    private static PhoneStateListener listener;

    @Override
    public void onReceive(final Context context, Intent intent) {

        final String action = intent.getAction();
        // A null action or any other action does nothing.
        if (action != null && action.equals("android.intent.action.PHONE_STATE") && listener == null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            listener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String lastIncomingNo) {
                    super.onCallStateChanged(state, lastIncomingNo);
                    System.out.println("incomingNumber : " + lastIncomingNo);

                    String packageName = "";
                    String ticker = lastIncomingNo;
                    String title = lastIncomingNo;
                    String text = "";

                    // The call state itself is not put in the intent, so a receiver gets the same
                    // extras for every state change.
                    Intent msgrcv = new Intent("Msg");
                    msgrcv.putExtra("package", packageName);
                    msgrcv.putExtra("ticker", ticker);
                    msgrcv.putExtra("title", title);
                    msgrcv.putExtra("text", text);

                    BroadcastManager.getInstance(context).sendBroadcast(msgrcv);
                }

            };
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        }
    }
}
