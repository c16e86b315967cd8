/*
 * Carries the URL picked on the chooser page back to the add-transfer page over the event bus.
 */
package com.qualatra.aero.driver.activity.hengrui.beans;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class TransferChoiceEvent extends EventBusEvent {
    public String url;
}
