/*
 * Tracks the swipe state of reusable SwipeRevealLayout rows by string key, so a row rebound to a
 * recycled layout opens or closes to match. bindLayout attaches a layout to a key and records
 * every drag-state change the layout reports. setOpened, setClosed and lockLayouts change a key's
 * state or drag lock. When keepOpen is set, a state change can close every other bound layout. The
 * maps and the set are synchronized wrappers, and the open, close and closeOthers steps also take
 * a private lock.
 */
package com.elneria.mindfuleating;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SwipeRevealManager {

	/**
	 * Last reported drag state per key: 2 and 3 count as opened, and 0, 1 and 4 are restored as
	 * closed.
	 */
	private Map layoutStates = Collections.synchronizedMap(new HashMap());
	/**
	 * Maps each key to the layout currently showing it; bindLayout keeps each layout under one key
	 * at most.
	 */
	private Map layoutsByKey = Collections.synchronizedMap(new HashMap());
	/**
	 * Keys whose drag lock is remembered, so that layouts bound later get it too.
	 */
	private Set lockedKeys = Collections.synchronizedSet(new HashSet());
	private volatile boolean keepOpen = false;
	private final Object lock = new Object();

	/**
	 * Does nothing unless at least two keys count as open. Otherwise it resets every other key to
	 * 0 and closes, with animation, every bound layout except srcLayout.
	 */
	private void closeOthers(String srcKey, SwipeRevealLayout srcLayout) {
		synchronized (lock) {
			if (countOpened() <= 1)
				return;
			for (Iterator iterator = layoutStates.entrySet().iterator(); iterator.hasNext(); ) {
				java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
				if (!((String)entry.getKey()).equals(srcKey))
					entry.setValue(0);
			}

			SwipeRevealLayout tmp;
			for (Iterator iterator1 = layoutsByKey.values().iterator(); iterator1.hasNext(); )
				if ((tmp = (SwipeRevealLayout)iterator1.next()) != srcLayout)
					tmp.close(true);

		}
	}

	/**
	 * Example: states {a:2, b:3, c:0} give a count of 2.
	 */
	private int countOpened() {
		int count = 0;
		int state;
		for (Iterator iterator = layoutStates.values().iterator(); iterator.hasNext(); ) {
			state = (Integer)iterator.next();
			if (state == 2 || state == 3)
				count++;
		}

		return count;
	}

	/**
	 * Records the keys first, so layouts bound later pick up the lock in bindLayout, then applies
	 * it to the layouts bound now; a null or empty key list does nothing.
	 */
	private void updateLockDrag(boolean lock, String... keys) {
		if (keys == null||keys.length == 0)
			return;
		if (lock)
			lockedKeys.addAll(Arrays.asList(keys));
		else
			lockedKeys.removeAll(Arrays.asList(keys));
		for (String key : keys) {
			SwipeRevealLayout layout = (SwipeRevealLayout)layoutsByKey.get(key);
			if (layout != null)
				layout.setLockDrag(lock);
		}

	}

	public void bindLayout(SwipeRevealLayout layout, final String key) {
		if (layout.shouldRequestLayout())
			layout.requestLayout();
		// Drops the layout from any key it was bound to before, so a recycled layout does not stay
		// mapped under its old key.
		layoutsByKey.values().remove(layout);
		layoutsByKey.put(key, layout);
		layout.abort();
		layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {

			@Override
			public void onDragStateChanged(int state) {
				// Called by the layout on each drag-state change, using the key and layout
				// captured at bind time.
				layoutStates.put(key, state);
				if (keepOpen)
					closeOthers(key, layout);
			}
		});
		// A key seen for the first time starts at 0 and is shown closed without animation.
		if (!layoutStates.containsKey(key)) {
			layoutStates.put(key, 0);
			layout.close(false);
		} else {
			int state = (Integer)layoutStates.get(key);
			if (state == 0 || state == 1 || state == 4)
				layout.close(false);
			else
				layout.open(false);
		}
		// The drag lock is reapplied from lockedKeys, so it survives rebinding.
		layout.setLockDrag(lockedKeys.contains(key));
	}

	/**
	 * Resets the key to 0 even when no layout is bound, so a later bind shows it closed.
	 */
	public void setClosed(String key) {
		synchronized (lock) {
			layoutStates.put(key, 0);
			if (layoutsByKey.containsKey(key))
				((SwipeRevealLayout)layoutsByKey.get(key)).close(true);
		}
	}

	public void lockLayouts(String... keys) {
		updateLockDrag(true, keys);
	}

	/**
	 * Stores the opened state even for an unbound key, so a later bind shows that key open.
	 */
	public void setOpened(String key) {
		synchronized (lock) {
			layoutStates.put(key, 2);
			if (layoutsByKey.containsKey(key))
				((SwipeRevealLayout)layoutsByKey.get(key)).open(true);
			else
			if (keepOpen)
				closeOthers(key, (SwipeRevealLayout)layoutsByKey.get(key));
		}
	}

	public void setKeepOpen(boolean keepOpen) {
		this.keepOpen = keepOpen;
	}
}
