/*
 * Checks that TagRecord equality and hashing depend on tag name, text and occurrence. Also checks
 * how the last constructor argument becomes tab numbers, and when a record counts as an empty
 * cell.
 */
package com.dorsadex.utils.extraction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class TagRecordTest {

    @Test
    void matchesRecordsAndKeepsTheirTabsAndAttributes() {
        TagRecord record = new TagRecord("td", "class=\"a\"", "Total", "2");
        // Equal despite different attributes, tab argument and letter case of the text.
        assertEquals(new TagRecord("td", null, "TOTAL", null), record);
        assertEquals(Set.of(2), record.getTabNumbers());
        // setTabIndexes replaces the {2} parsed from "2"; it does not add to it.
        record.setTabIndexes(Set.of(3, 4));
        assertEquals(Set.of(3, 4), record.getTabNumbers());
        assertEquals("class=\"a\"", record.getAttributes());
        assertFalse(record.isEmptyCell());
    }

    @Test
    void occurrenceTakesPartInEqualityAndHash() {
        TagRecord first = new TagRecord("td", null, "Total", "1");
        TagRecord second = new TagRecord("td", "id=\"x\"", "total", "5");
        // Hashes already match while only attributes, text case and tab differ.
        assertEquals(first.hashCode(), second.hashCode());
        // Changing the occurrence alone breaks equality.
        second.setOccurrence(1);
        assertNotEquals(first, second);
        // A different tag name also breaks equality.
        assertNotEquals(new TagRecord("th", null, "Total", "1"), first);
    }

    @Test
    void keepsATabNumberOnlyFromADigitString() {
        // The minus sign and the empty string both give no tab number.
        assertTrue(new TagRecord("td", null, "x", "-1").getTabNumbers().isEmpty());
        assertTrue(new TagRecord("td", null, "x", "").getTabNumbers().isEmpty());
    }

    @Test
    void emptyCellNeedsTheMarker() {
        // The empty text counts as an empty cell only together with the data-value marker
        // attribute.
        assertTrue(new TagRecord("td", "data-value=\"&amp;nbsp;\"", "", "1").isEmptyCell());
        assertFalse(new TagRecord("td", null, "", "1").isEmptyCell());
    }
}
