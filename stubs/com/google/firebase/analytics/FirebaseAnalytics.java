package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for Firebase's FirebaseAnalytics: one instance per process, a(name, params) = logEvent, recorded
 * as "name {key=value, ...}" (keys sorted).
 */
public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	private final List<String> events = new ArrayList<>();

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void a(String name, Bundle params) {
		StringBuilder event = new StringBuilder(name).append(" {");
		if (params != null) {
			String separator = "";
			for (String key : new TreeSet<>(params.keySet())) {
				event.append(separator).append(key).append('=').append(params.get(key));
				separator = ", ";
			}
		}
		events.add(event.append('}').toString());
	}

	/** For tests: the events logged, in order. */
	public List<String> events() {
		return new ArrayList<>(events);
	}

	/** For tests: the next getInstance makes a fresh instance. */
	public static synchronized void reset() {
		instance = null;
	}
}
