/*
 * Robolectric tests of RegionSelectDialog over the region database that RegionInit.init sets up.
 * One test walks the three NumberPicker wheels from given start ids and checks the ids and names
 * the listener gets from the positive button. The other removes the districts of one city and
 * checks the area wheel is hidden when the dialog opens on that city.
 */
package cn.evmerix.base.region;

import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.evmerix.base.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionSelectDialogTest {

    /**
     * Starts from AddAddressActivity's default (1, 2, 3), then the user picks 浙江省 → 宁波市 → 江北区.
     */
    @Test
    public void walksProvinceCityDistrictAndReportsChoice() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Sets up the region database the dialog reads, before the dialog is built.
        RegionInit.init(activity);
        // An array so the anonymous listener can store the result that the test reads after the
        // click.
        final String[] chosen = new String[1];
        RegionSelectDialog.build(1, 2, 3).setListener(new RegionSelectDialog.Listener() {
            @Override
            public void onSelect(int provinceId, int cityId, int areaId, String provinceName, String cityName, String areaName) {
                chosen[0] = provinceId + "," + cityId + "," + areaId + "," + provinceName + cityName + areaName;
            }
        }).show(activity.getSupportFragmentManager(), "dialog");
        // Idling runs the fragment transaction started by show, so the dialog and its pickers
        // exist below.
        shadowOf(Looper.getMainLooper()).idle();

        RegionSelectDialog fragment = (RegionSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        NumberPicker province = (NumberPicker) dialog.findViewById(R.id.provinceView);
        NumberPicker city = (NumberPicker) dialog.findViewById(R.id.cityView);
        NumberPicker area = (NumberPicker) dialog.findViewById(R.id.areaView);
        // Displayed values are indexed by the picker's value, so this reads the name the wheel
        // shows.
        assertEquals("广东省", province.getDisplayedValues()[province.getValue()]);
        assertEquals("天河区", area.getDisplayedValues()[area.getValue()]);

        // Index 1 is the second entry on each wheel; picking a province refills the city wheel, as
        // the 杭州市 check shows.
        userPicks(province, 1);
        assertEquals("杭州市", city.getDisplayedValues()[city.getValue()]);
        userPicks(city, 1);
        userPicks(area, 1);
        // The listener hears the choice only through the positive button, handled once the looper
        // runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The three ids and the three names, joined as the listener above formats them.
        assertEquals("8,12,14,浙江省宁波市江北区", chosen[0]);
    }

    /**
     * Without start ids the dialog opens on the first province's first city; where that city has no
     * districts (as some cities have none), the area column is hidden.
     */
    @Test
    public void aFirstCityWithoutDistrictsHidesTheAreaColumn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RegionInit.init(activity);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RegionInit.DB_FIle, null);
        // Removes every row whose parent id is 2, the city given as the start city in the first
        // test, so that city has no districts.
        db.delete(RegionDataHelper.REGION_TABLE_NAME, RegionDataHelper.REGION_KEY_PID + "=?", new String[]{"2"});
        db.close();
        RegionSelectDialog.build().show(activity.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();

        RegionSelectDialog fragment = (RegionSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        NumberPicker city = (NumberPicker) fragment.getDialog().findViewById(R.id.cityView);
        assertEquals("广州市", city.getDisplayedValues()[city.getValue()]);
        // INVISIBLE rather than GONE, so the hidden column keeps its space in the layout.
        assertEquals(View.INVISIBLE, fragment.getDialog().findViewById(R.id.areaView).getVisibility());
    }

    /**
     * Sets the value the way a scroll of the wheel does, telling the change listener.
     */
    private static void userPicks(NumberPicker picker, int value) throws Exception {
        // setValueInternal is private in NumberPicker; passing true makes it notify the
        // OnValueChangeListener, which setValue does not do.
        Method setValueInternal = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValueInternal.setAccessible(true);
        setValueInternal.invoke(picker, value, true);
    }
}
