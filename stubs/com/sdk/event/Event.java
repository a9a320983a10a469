// Stand-in for the ad SDK's event class: ParamsConfig reads only its class name.
package com.sdk.event;

public class Event {
}
