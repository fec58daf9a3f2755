package com.selretec.common.utils;

import com.google.common.collect.Ordering;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.datacontract.schemas._2004._07.garberio_core.PhysicalRule;

// keeps rules keyed by normalized path and returns them ordered by path depth
public class SortedPhysicalRuleSet {

	/**
	 * Keyed by normalized path, so a later rule whose path normalizes to an existing key replaces
	 * the earlier rule.
	 */
	private final Map<String, PhysicalRule> unsortedRules = new HashMap<String, PhysicalRule>();

	private final static Pattern pattern_AllTrailingSlashes = Pattern
			.compile("[/]+$"); // matches one or more trailing forward slashes
	private final static Pattern pattern_RepeatedSlashes = Pattern
			.compile("/{2,}"); // matches 2 or more consecutive forward slashes

	public List<PhysicalRule> getSortedRules() {

		Ordering<PhysicalRule> ordering = new Ordering<PhysicalRule>() {

			final String separator = "/";

			// Shallower paths come first. Depth is measured on the normalized key, so repeated
			// slashes do not deepen a path.
			@Override
			public int compare(final PhysicalRule ruleA, final PhysicalRule ruleB) {

				// split keeps the leading empty piece. "/a/b" and "/a//b" give 3, and "/" gives 1.
				int aLength = normalizeKey(ruleA.getPath()).split(separator).length;
				int bLength = normalizeKey(ruleB.getPath()).split(separator).length;

				int pathCompare = Integer.compare(aLength, bLength);

				if (pathCompare != 0)
					return pathCompare;

				// same depth: order lexicographically by path
				return ruleA.getPath().compareTo(ruleB.getPath());
			}
		};

		// Returns a new list, so later puts do not change it.
		return ordering.sortedCopy(unsortedRules.values());
	}

	public static String normalizeKey(String rulePath) {

		// rule root paths cannot simply be put into a map and sorted how we
		// need them sorted, so we must normalize them so they compare properly

		String result = rulePath;

		// Trailing slashes are removed before repeats are collapsed. "//data///logs//" becomes
		// "/data/logs". "/" and "///" both become the empty key and collide.
		result = pattern_AllTrailingSlashes.matcher(result).replaceAll("");
		result = pattern_RepeatedSlashes.matcher(result).replaceAll("/");

		return result;
	}

	public void put(PhysicalRule rule) {

		String normalizedPath = normalizeKey(rule.getPath());

		unsortedRules.put(normalizedPath, rule);
	}
}
