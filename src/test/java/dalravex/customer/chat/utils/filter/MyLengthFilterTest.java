/*
 * Checks MyLengthFilter through a real EditText with a weighted cap of 6, both when text is set or
 * appended and when a selected span is replaced.
 */
package dalravex.customer.chat.utils.filter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLengthFilterTest {

    @Test
    public void capsTypedTextByWeightedLength() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new MyLengthFilter(6)});
        // a Chinese character weighs 2, a Latin letter 1: "中文" (4) leaves room for two letters
        edit.setText("中文abcd");
        // "中文abcd" weighs 4 + 4 = 8, so the filter keeps only the first 6 of weight: the two
        // characters and "ab".
        assertEquals("中文ab", edit.getText().toString());
        // The text is already at the cap of 6, so the appended letter is dropped entirely.
        edit.append("x");
        assertEquals("中文ab", edit.getText().toString());
    }

    @Test
    public void aSelectionIsReplacedWhenTheTextIsAtTheCap() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new MyLengthFilter(6)});
        edit.setText("中文ab");
        // typing over the selected "ab" frees its weight for the new letters
        edit.getText().replace(2, 4, "cd");
        // The replaced span's weight of 2 is freed before "cd" is weighed, so the total stays at 6
        // and the whole edit is accepted.
        assertEquals("中文cd", edit.getText().toString());
    }
}
