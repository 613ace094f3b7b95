package com.teltalia.android.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.teltalia.android.presentation.uievent.SmsReceivedEvent;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts the verification code found in an incoming SMS: its first run of four to six digits.
 */
public class SmsReceiver extends BroadcastReceiver {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent))
            if (message != null)
                body.append(message.getMessageBody());
        Matcher matcher = CODE.matcher(StringUtils.getStringWithEnglishNumber(body.toString()));
        if (matcher.find())
            BusProvider.getBus().post(new SmsReceivedEvent(matcher.group()));
    }
}
