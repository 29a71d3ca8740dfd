/*
 * Checks three device controls against the state MsgService records: an LED colour, the security
 * preference and password, and action-key broadcasts. Each request goes through the library and is
 * confirmed with runUntil, since delivery is asynchronous.
 */
package com.rensalix.n5library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.rensalix.n5service.MsgService.runUntil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.content.Context;
import android.content.Intent;

import com.rensalix.n5library.keyboard.ActionKeyListener;
import com.rensalix.n5library.leds.LEDColor;
import com.rensalix.n5library.leds.LEDControl;
import com.rensalix.n5library.security.SecurityControl;

/** LEDs, the security preference and password, and the keyboard's action keys. */
public class DeviceControlTest extends ServiceTestBase {

	@Test
	public void ledTakesTheColour() {
		new LEDControl().setLED(2, LEDColor.BLUE);
		// Waits for the LED's entry first, so the get below cannot find it missing.
		assertTrue(runUntil(() -> service.ledColors.containsKey(2)));
		// The service stores the colour's integer value, so the enum is compared through getValue.
		assertEquals(LEDColor.BLUE.getValue(), (int) service.ledColors.get(2));
	}

	@Test
	public void serviceHoldsTheSecurityPreferenceAndPassword() {
		SecurityControl security = new SecurityControl();
		security.setEnable(true);
		security.setPassword("2468");
		// Arrival of the password is the wait condition; enable was sent first, so the flag is
		// expected set by then.
		assertTrue(runUntil(() -> "2468".equals(service.password)));
		assertTrue(service.securityEnabled);
	}

	@Test
	public void keyReachesItsListenerAndTheAnyListener() {
		List<String> heard = new ArrayList<>();
		// One listener for key B and one for any key; key A has no listener of its own.
		for (String action : new String[] { ActionKeyListener.ACTION_N5_KBD_KEY_B, ActionKeyListener.ACTION_N5_KBD_KEY_ANY }) {
			new ActionKeyListener(context, action) {
				@Override
				public void onReceive(Context c, Intent intent) {
					// Keeps the action's suffix after its last underscore, so KEY_B gives B.
					heard.add(intent.getAction().substring(intent.getAction().lastIndexOf('_') + 1));
				}
			}.startListening();
		}
		service.pressKey('B');
		service.pressKey('A');
		assertTrue(runUntil(() -> heard.size() >= 3));
		// B reaches both listeners, its own first, while A reaches only the any-key listener,
		// giving three entries.
		assertEquals(List.of("B", "ANY", "ANY"), heard);
	}
}
