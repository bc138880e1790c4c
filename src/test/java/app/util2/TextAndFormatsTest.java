/*
 * Tests text helpers: FormatUtils dates across time zones, HeaderValue parsing and comparison,
 * Joiner, IndentingAppendable's line prefix, DurationFormatter's resolution, StringTable's
 * wrapping and the loading of the constant classes. Each test works on literal input and compares
 * the helpers' outputs with each other or with fixed text.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.IndentingAppendable;
import app.config.Defaults;
import app.constants.primary.PrimaryStrings;
import app.constants.secondary.SecondaryStrings;
import app.constants.tertiary.TertiaryStrings;
import app.logging.AppDefaults;
import app.logging.LogFlags;
import app.strings.StringTable;
import app.util.AppConstants;
import app.util.DurationFormatter;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;
import org.junit.Test;
import unnamed.Joiner;

/** Text and formats. */
public class TextAndFormatsTest {

    @Test
    public void datesRoundTripInTheirTimeZoneAndBadTextFails() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        TimeZone plusTwo = TimeZone.getTimeZone("GMT+02:00");
        long instant = 1700000000000L;
        String text = FormatUtils.formatDate(utc, instant);
        assertEquals(instant, FormatUtils.parseDateTime(utc, text).getTimeInMillis());
        // The same instant written in two zones gives different text.
        assertFalse(text.equals(FormatUtils.formatDate(plusTwo, instant)));
        // The text carries its zone, so text written two hours east reads back as the same instant.
        assertEquals(instant, FormatUtils.parseDateTime(utc, FormatUtils.formatDate(plusTwo, instant)).getTimeInMillis());
        // Unreadable text fails with a RuntimeException whose cause is the ParseException.
        try {
            FormatUtils.parseDateTime(utc, "not a date");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ParseException);
        }
    }

    @Test
    public void headerValueParsesPrintsAndCompares() {
        // Parameter names are lowercased (Charset becomes charset), and a quoted value keeps its
        // semicolon and loses its quotes.
        HeaderValue value = HeaderValue.parse("text/html; Charset=UTF-8; q=\"a;b\"");
        assertEquals("text", value.getType());
        assertEquals("html", value.getSubtype());
        assertEquals("UTF-8", value.getParameters().get("charset"));
        assertEquals("a;b", value.getParameters().get("q"));
        // toString parses back to an equal value, and the hash does not depend on the case of type
        // and subtype.
        assertTrue(value.equals(HeaderValue.parse(value.toString())));
        assertEquals(value.hashCode(), new HeaderValue("TEXT", "HTML", value.getParameters()).hashCode());
        // Matching ignores case and the parameters of the other value, and a different subtype
        // does not match.
        assertTrue(value.matches(HeaderValue.parse("Text/HTML")));
        assertFalse(value.matches(HeaderValue.parse("text/plain")));
        try {
            // Text with no slash between type and subtype is rejected.
            HeaderValue.parse("texthtml");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void joinerAndIndentingAppendable() throws Exception {
        assertEquals("a, b, c", Joiner.join(", ", Arrays.asList("a", "b", "c")));
        // An empty list joins to an empty string, while a null separator is rejected with
        // NullPointerException.
        assertEquals("", Joiner.join(", ", Collections.emptyList()));
        try {
            Joiner.join(null, Arrays.asList("a"));
            fail();
        } catch (NullPointerException expected) {
        }

        StringBuilder out = new StringBuilder();
        IndentingAppendable indenting = new IndentingAppendable(out);
        // An empty range after a newline neither reads outside itself nor asks for a second prefix.
        indenting.append("one\n").append("two\n", 0, 4).append("x\n", 2, 2).append('3');
        // The first two characters written are the prefix, and the expected text has it before
        // each of the three lines only.
        String prefix = out.substring(0, 2);
        assertTrue((prefix + "one\n" + prefix + "two\n" + prefix + "3").equals(out.toString()));
    }

    @Test
    public void durationsStringTableAndConstants() {
        // Durations are shown to whole seconds: 123000 and 123999 ms look alike, while one more
        // second or one more minute changes the text.
        assertTrue(DurationFormatter.formatDuration(123000).equals(DurationFormatter.formatDuration(123999)));
        assertFalse(DurationFormatter.formatDuration(123000).equals(DurationFormatter.formatDuration(124000)));
        assertFalse(DurationFormatter.formatDuration(123000).equals(DurationFormatter.formatDuration(183000)));

        String wrapped = StringTable.wrapValue("A");
        // A 327-character head, the value, then a 16-character tail.
        assertEquals(327 + 1 + 16, wrapped.length());
        // Putting "BB" in place of "A" gives wrapValue("BB"), so head and tail do not depend on
        // the value.
        assertTrue((wrapped.substring(0, 327) + "BB" + wrapped.substring(328)).equals(StringTable.wrapValue("BB")));

        // Each table covers the slices its class decodes when it loads.
        for (Object decoded : new Object[] {StringTable.secondaryString, Defaults.KEY_TERTIARY,
                PrimaryStrings.primaryFooter, SecondaryStrings.secondaryFooter, TertiaryStrings.tertiaryFooter,
                AppConstants.constantI, AppDefaults.SECONDARY_TAG, LogFlags.Tags.FIFTH_KEY}) {
            // Reading each field loads its class, so a failure while a class loads shows up here.
            assertNotNull(decoded);
        }
    }
}
