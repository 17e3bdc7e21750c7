/*
 * Runs the library's jobs in a fixed, numbered order and prints each result to standard output.
 * The jobs are the WebHarvestConstants lookups, the DataStoreUtils naming, validation, prefix and
 * quoting helpers, and one TagRecord. The only values reused across steps are the double-quote
 * lambda and the validation code, which is passed back in to get its description.
 */
package com.dorsadex.utils.extraction;

import com.dorsadex.bot.execution.api.v1.utils.WebHarvestConstants;
import com.dorsadex.utils.database.QuotingStrategy;
import com.dorsadex.utils.datastore.DataStoreUtils;

import java.util.Date;
import java.util.Set;

/**
 * Calls each job of the library once and prints each result on a line of its own. It sits in the
 * extraction package because only a class of that package can make a TagRecord.
 */
public class JobsExample {

    public static void main(String[] args) {
        // Wraps the name in double quotes only when the flag is set, so the quoted and bare forms
        // in step 6 can be told apart.
        QuotingStrategy doubleQuotes = (name, quote) -> quote ? "\"" + name + "\"" : name;

        System.out.println("1. constants: matchConstant(\"log\")=" + WebHarvestConstants.matchConstant("log")
                + ", count=" + WebHarvestConstants.getAllConstants().size());
        System.out.println("2. generated name: " + DataStoreUtils.generateDataStoreName("Q1 Sales", new Date(0)));
        System.out.println("3. name from title: " + DataStoreUtils.getDataStoreName("Orders (2026)")
                + ", replaced: " + DataStoreUtils.replaceNonWordCharacters("a-b c"));
        // Per DataStoreUtilsTest, the hyphen and the exclamation mark make this the symbols error,
        // and step 4 prints that error's message.
        int code = DataStoreUtils.validateDataStoreName("bad-name!");
        // For a valid code the description is empty, so orElse prints nothing rather than failing.
        System.out.println("4. validation: code=" + code + ", " + DataStoreUtils.getValidationErrorDescription(code).orElse(""));
        // Per DataStoreUtilsTest, these print ds_orders, orders, true and true.
        System.out.println("5. prefix: " + DataStoreUtils.getDataStoreTableName("orders")
                + ", trimmed=" + DataStoreUtils.getDataStoreNameWithTrimmedDsPrefix("ds_orders")
                + ", hasPrefix=" + DataStoreUtils.isDataStoreNameHasPrefix("ds_orders")
                + ", invalid=" + DataStoreUtils.isInvalidDataStoreName("orders"));
        // getIdColumnName gives the same column whether or not the table already carries the ds_
        // prefix.
        System.out.println("6. quoted: " + DataStoreUtils.getDataStoreTableName("orders", doubleQuotes)
                + ", id=" + DataStoreUtils.getIdColumnName("ds_orders", doubleQuotes)
                + ", bare id=" + DataStoreUtils.getIdColumnName("orders")
                + ", escaped=" + DataStoreUtils.escapeValue("x", doubleQuotes));
        System.out.println("7. primary column: " + DataStoreUtils.getPrimaryColumnName("ds_orders")
                + ", valid=" + DataStoreUtils.isValidPrimaryColumnName("ds_orders_id", "orders")
                + ", invalid=" + DataStoreUtils.isInvalidPrimaryColumnName("id", "orders"));
        System.out.println("8. column validation: " + DataStoreUtils.validateColumnName("first name"));
        System.out.println("9. soft delete name: " + DataStoreUtils.getNameForSoftDelete("orders"));

        TagRecord cell = new TagRecord("td", "data-value=\"&amp;nbsp;\"", "Total", "2");
        // This replaces the tab set of {2} taken from the last constructor argument. Set.of has no
        // fixed order, so {2, 3} may print in either order.
        cell.setTabIndexes(Set.of(2, 3));
        // Prints true: equality ignores attributes, tab numbers and the letter case of the text.
        System.out.println("10. tag record: equals=" + cell.equals(new TagRecord("td", null, "TOTAL", "7"))
                + ", tabs=" + cell.getTabNumbers() + ", emptyCell=" + cell.isEmptyCell()
                + ", attributes=" + cell.getAttributes());
    }
}
