/*
 * Checks that getAllConstants collects string constant values and that matchConstant tests a value
 * against them.
 */
package com.dorsadex.bot.execution.api.v1.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class WebHarvestConstantsTest {

    @Test
    void looksUpTheValuesOfEveryStringField() {
        Set<String> all = WebHarvestConstants.getAllConstants();
        assertTrue(all.containsAll(Set.of("item", "__scraper", "sys", "TOWER_BOT_")));
        // The set must not contain "-1".
        assertFalse(all.contains("-1"));
        assertTrue(WebHarvestConstants.matchConstant("schemaBased"));
    }

    @Test
    void matchesValuesNotNamesOrNullAndHandsOutACopy() {
        // Matching is by exact value, so letter case matters.
        assertFalse(WebHarvestConstants.matchConstant("LOG"));
        assertFalse(WebHarvestConstants.matchConstant(null));
        // Clearing the returned set leaves later lookups and later calls untouched, so each call
        // hands out its own set.
        WebHarvestConstants.getAllConstants().clear();
        assertTrue(WebHarvestConstants.matchConstant("log"));
        assertFalse(WebHarvestConstants.getAllConstants().isEmpty());
    }
}
