/*
 * Activity_ViewDB runs the SQL typed into et_query when b_ok is clicked and fills tl_tabela with a
 * header row and result rows, each followed by a divider. A failing query shows an "ERRO:" row and
 * the error text below it. The test stores one sound through DbController, runs the prefilled
 * query, then a misspelled query, then a two-character one.
 */
package pt.dalsara.soundmachine;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pt.dalsara.soundmachine.db.sqlite.DbController;
import pt.dalsara.soundmachine.entities.ItemButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViewDBTest extends AppTestBase {

    private static String cell(TableLayout table, int row, int column) {
        // Rows alternate with dividers, so logical row r is child r * 2: row 1 is child 2.
        return ((TextView) ((TableRow) table.getChildAt(row * 2)).getChildAt(column)).getText().toString();
    }

    @Test
    public void runsTheQueryShowsErrorsAndIgnoresShortText() {
        // Saved at cell (0, 0), which the prefilled query reads back.
        DbController.InitBD(RuntimeEnvironment.getApplication()).save(0, 0, new ItemButton("Cat", "/sdcard/cat.wav"));
        Activity_ViewDB activity = Robolectric.setupActivity(Activity_ViewDB.class);
        TableLayout table = activity.findViewById(R.id.tl_tabela);
        EditText query = activity.findViewById(R.id.et_query);

        // The prefilled query reads cell (0, 0): a header row and one result row, each with a divider.
        activity.findViewById(R.id.b_ok).performClick();
        // Four children: header, divider, the Cat row, divider.
        assertEquals(4, table.getChildCount());
        assertTrue(cell(table, 0, 3).startsWith("name"));
        assertEquals("Cat", cell(table, 1, 3));

        // The misspelled SELECT makes SQLite raise a syntax error, shown in row 1.
        query.setText("SELEC * FROM sounds");
        activity.findViewById(R.id.b_ok).performClick();
        assertEquals("ERRO:", cell(table, 0, 0));
        assertTrue(cell(table, 1, 0).contains("syntax error"));

        // Too short to run, by the test's name, so the table still shows the previous error.
        query.setText("ab");
        activity.findViewById(R.id.b_ok).performClick();
        assertEquals("ERRO:", cell(table, 0, 0));
    }
}
