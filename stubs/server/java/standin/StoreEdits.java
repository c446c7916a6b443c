package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Locale;

/**
 * Changes to the stand-in's event data made from a test, as the organiser's back office would make
 * them: a module document (Menu, theme, Sponsers ...) replaced. The event then counts as changed
 * (CheckUpdates answers true for downloads made before). {@link StandInServer#reset()} undoes them.
 */
public final class StoreEdits {

	private StoreEdits() {
	}

	/** The module document of an event as JSON text (null if none). */
	public static String module(String eventKey, String module) {
		Store s = StandInServer.ensureStarted().store();
		synchronized (s) {
			JsonElement e = s.module(eventKey, module);
			return e == null ? null : e.toString();
		}
	}

	/** Sets a value of the event's entry in the event list (e.g. CEV_RequireLoginFlag, AccessCode). */
	public static void setEventValue(String eventKey, String name, Object value) {
		Store s = StandInServer.ensureStarted().store();
		synchronized (s) {
			Json.objAt(s.event(eventKey), "Event").add(name, Json.el(value));
		}
	}

	/** Sets a value of a settings group of the event's back-office data (e.g. ExpenseSettings, ExpenseSubmitDeadline). */
	public static void setEventSetting(String eventKey, String group, String name, Object value) {
		Store s = StandInServer.ensureStarted().store();
		synchronized (s) {
			Json.objAt(s.event(eventKey), group).add(name, Json.el(value));
		}
	}

	/** Replaces (or adds) a module document of an event; the event counts as changed now. */
	public static void putModule(String eventKey, String module, String json) {
		Store s = StandInServer.ensureStarted().store();
		synchronized (s) {
			String k = s.eventKey(eventKey);
			if (k == null) {
				throw new IllegalArgumentException("unknown event " + eventKey);
			}
			s.modules.get(k).put(module.toLowerCase(Locale.ROOT), new JsonParser().parse(json));
			s.touch(k);
		}
	}
}
