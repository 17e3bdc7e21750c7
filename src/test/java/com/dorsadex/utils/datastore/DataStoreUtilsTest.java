/*
 * Pins DataStoreUtils behaviour through its static methods. The covered behaviour is timestamped
 * names, title sanitising and the 100-character limit, validation codes and their messages, and
 * the ds_ prefix rules. It also covers quoting through a QuotingStrategy, primary column checks,
 * column name checks and soft-delete names.
 */
package com.dorsadex.utils.datastore;

import static com.dorsadex.utils.datastore.DataStoreUtils.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.utils.database.QuotingStrategy;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Optional;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class DataStoreUtilsTest {

    /**
     * Brackets make quoting visible in expected strings; with the flag off the name passes through
     * unchanged.
     */
    private static final QuotingStrategy BRACKETS = (name, quote) -> quote ? "[" + name + "]" : name;

    @Test
    void generatesNameFromCampaignAndStartDate() {
        // GregorianCalendar months start at 0, so month 0 prints as 01. The date comes first as
        // month_day_year_hour_minute_second, then the campaign name with its space replaced.
        assertEquals("01_05_2026_13_04_05_Q1_Sales",
                generateDataStoreName("Q1 Sales", new GregorianCalendar(2026, 0, 5, 13, 4, 5).getTime()));
    }

    @Test
    void generatesTheSameNamesFromManyThreadsAtOnce() {
        Date first = new GregorianCalendar(2026, 0, 5, 13, 4, 5).getTime();
        Date second = new GregorianCalendar(1999, 11, 31, 23, 59, 58).getTime();
        // Even and odd indexes alternate between two dates across parallel threads. Any call that
        // returned the other date's text would fail allMatch.
        assertTrue(IntStream.range(0, 100_000).parallel().allMatch(i -> i % 2 == 0
                ? generateDataStoreName("a", first).equals("01_05_2026_13_04_05_a")
                : generateDataStoreName("a", second).equals("12_31_1999_23_59_58_a")));
    }

    @Test
    void namesDataStoreFromTitle() {
        // Each non-word character becomes one underscore, so the space and both parentheses give
        // "Orders__2026_".
        assertEquals("Orders__2026_", getDataStoreName("Orders (2026)"));
        assertEquals("a_b_c", replaceNonWordCharacters("a-b c"));
    }

    @Test
    void cutsALongTitleTo100CharactersAfterSanitizing() {
        // The "!" becomes "_" first, giving 120 characters, and the cut to 100 then leaves "_"
        // followed by 99 a's.
        assertEquals("_" + "a".repeat(99), getDataStoreName("!" + "a".repeat(119)));
    }

    @Test
    void reportsInvalidSymbolsWithItsMessage() {
        assertEquals(VALIDATION_ERROR_SYMBOLS, validateDataStoreName("bad-name!"));
        assertEquals(Optional.of("Cannot create data store. Name should contain only alphanumeric, _ and space."),
                getValidationErrorDescription(VALIDATION_ERROR_SYMBOLS));
    }

    @Test
    void validatesEmptinessBeforeLengthAndSymbols() {
        // A blank name counts as empty, 100 characters are accepted and 101 are too long.
        assertEquals(VALIDATION_ERROR_EMPTY, validateDataStoreName("  "));
        assertEquals(VALIDATION_OK, validateDataStoreName("a".repeat(100)));
        assertEquals(VALIDATION_ERROR_MAX_LENGHT, validateDataStoreName("a".repeat(101)));
    }

    @Test
    void describesEachValidationCode() {
        assertEquals(Optional.empty(), getValidationErrorDescription(VALIDATION_OK));
        assertEquals(Optional.of("Cannot create data store. Name cannot be empty."),
                getValidationErrorDescription(VALIDATION_ERROR_EMPTY));
        assertEquals(Optional.of("Cannot create data store. Name cannot be longer than 100 symbols."),
                getValidationErrorDescription(VALIDATION_ERROR_MAX_LENGHT));
        // The code 4 has no description and throws instead of returning empty.
        assertThrows(IllegalStateException.class, () -> getValidationErrorDescription(4));
    }

    @Test
    void addsAndTrimsTheDsPrefix() {
        assertEquals("ds_orders", getDataStoreTableName("orders"));
        assertEquals("orders", getDataStoreNameWithTrimmedDsPrefix("ds_orders"));
        assertTrue(isDataStoreNameHasPrefix("ds_orders"));
        assertTrue(isInvalidDataStoreName("orders"));
    }

    @Test
    void prefixRulesForPrefixedBareAndNullNames() {
        assertEquals("ds_orders", getDataStoreTableName("ds_orders"));
        // Unlike the one-argument form above, the quoting form always adds the prefix, even to a
        // name that already has it.
        assertEquals("[ds_ds_orders]", getDataStoreTableName("ds_orders", BRACKETS));
        // A name that is exactly "ds_" is not treated as prefixed: it gains a second prefix and
        // trimming leaves it unchanged.
        assertEquals("ds_ds_", getDataStoreTableName("ds_"));
        assertEquals("ds_", getDataStoreNameWithTrimmedDsPrefix("ds_"));
        assertFalse(isDataStoreNameHasPrefix(null));
        assertNull(getDataStoreNameWithTrimmedDsPrefix(null));
        // A null name is concatenated as the text "null".
        assertEquals("ds_null", getDataStoreTableName(null));
    }

    @Test
    void quotesTableAndIdColumnNames() {
        // The space in the name is replaced before prefixing and quoting.
        assertEquals("[ds_my_orders]", getDataStoreTableName("my orders", BRACKETS));
        assertEquals("[ds_orders_id]", getIdColumnName("orders", BRACKETS));
        assertEquals("ds_orders_id", getIdColumnName("ds_orders"));
        assertEquals("[x]", escapeValue("x", BRACKETS));
    }

    @Test
    void idColumnNameIgnoresThePrefix() {
        assertEquals(getIdColumnName("orders", BRACKETS), getIdColumnName("ds_orders", BRACKETS));
    }

    @Test
    void namesAndChecksThePrimaryColumn() {
        assertEquals("ds_orders_id", getPrimaryColumnName("ds_orders"));
        assertTrue(isValidPrimaryColumnName("ds_orders_id", "ds_orders"));
    }

    @Test
    void primaryColumnCheckAcceptsBothTableSpellings() {
        // A valid primary column is ds_, then the bare table name, then _id. This holds whether or
        // not the table is given with its prefix.
        assertTrue(isValidPrimaryColumnName("ds_orders_id", "orders"));
        assertTrue(isInvalidPrimaryColumnName("orders_id", "orders"));
        // Because of that rule, a doubled prefix is rejected.
        assertTrue(isInvalidPrimaryColumnName("ds_ds_orders_id", "ds_orders"));
    }

    @Test
    void rejectsColumnNamesWithSpacesOnly() {
        assertEquals(ColumnValidationResult.INVALID_WITH_SPACE, validateColumnName("first name"));
        // Only spaces are rejected; other symbols pass column validation.
        assertEquals(ColumnValidationResult.VALID, validateColumnName("first-name!"));
    }

    @Test
    void softDeleteNameGainsATimestampSuffix() {
        // The suffix is _del followed by 12 digits.
        assertTrue(getNameForSoftDelete("orders").matches("orders_del\\d{12}"));
    }

    @Test
    void softDeleteNameOfALongNameIsCutInTheMiddle() {
        // 200 characters in, 128 out: the start keeps 64 a's, an underscore follows, and the end
        // is b's, then _del and 12 digits.
        String longName = "a".repeat(100) + "b".repeat(100);
        String name = getNameForSoftDelete(longName);
        assertEquals(128, name.length());
        assertTrue(name.startsWith("a".repeat(64) + "_b"), name);
        assertTrue(name.matches(".*b_del\\d{12}"), name);
    }
}
