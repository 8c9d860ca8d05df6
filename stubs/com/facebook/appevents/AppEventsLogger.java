// Stand-in for the Facebook Android SDK 17.0.0 class of this name (its AARs resolve, but their resources do not link with aapt 1).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-common/-login 17.0.0): the AARs
 * resolve, but their resources do not link with aapt 1 (facebook-common styles need AppCompat and CardView), so
 * the few SDK types app.core calls are written here under the SDK names.
 * Events are kept in this process's event list (nothing is sent); a purchase is the event
 * {@link #EVENT_PURCHASED} with its amount and currency.
 */
public class AppEventsLogger {

    public static final String EVENT_PURCHASED = "fb_mobile_purchase";
    public static final String PARAM_CURRENCY = "fb_currency";
    public static final String PARAM_AMOUNT = "_valueToSum";

    private static final List<Bundle> EVENTS = Collections.synchronizedList(new ArrayList<>());
    public static final String PARAM_EVENT_NAME = "_eventName";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Bundle event = parameters == null ? new Bundle() : new Bundle(parameters);
        event.putString(PARAM_EVENT_NAME, eventName);
        EVENTS.add(event);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString(PARAM_CURRENCY, currency.getCurrencyCode());
        parameters.putString(PARAM_AMOUNT, purchaseAmount.toPlainString());
        logEvent(EVENT_PURCHASED, parameters);
    }

    /** The events logged so far, oldest first. */
    public static List<Bundle> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
