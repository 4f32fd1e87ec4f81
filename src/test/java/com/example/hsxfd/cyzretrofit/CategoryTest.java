/*
 * Tests the trademark class picker and the category model it passes on. The first test opens the
 * picker from the main screen and switches between its two modes, then checks that choosing an
 * industry preselects the matching class tags among all 45. It then moves to the second-level
 * screen. The second test makes sure a CategoryInfoModel keeps its names, ids, child titles and
 * selections through a Parcel round trip.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.example.hsxfd.cyzretrofit.activity.SelectTrademarkCategoryActivity;
import com.example.hsxfd.cyzretrofit.activity.SelectTrademarkCategoryChildActivity;
import com.example.hsxfd.cyzretrofit.model.CategoryInfoModel;
import com.example.hsxfd.cyzretrofit.network.JsonUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTest {

    @Test
    public void categoryPickerScreens() throws Exception {
        Activity main = main();
        // main() answers the main screen's two start-up requests, so the click opens the picker
        // with no requests pending.
        SelectTrademarkCategoryActivity a = open(SelectTrademarkCategoryActivity.class, click(main, R.id.btn_select_category));
        assertEquals("选择类别", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        ((RadioButton) a.findViewById(R.id.rb2)).setChecked(true);
        // The second mode hides the keyword input and shows the industry spinner.
        assertEquals(View.GONE, a.findViewById(R.id.key_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sp_layout).getVisibility());
        TagFlowLayout tags = a.findViewById(R.id.tagLayout);
        // One tag per trademark class.
        assertEquals(45, tags.getChildCount());
        assertTrue(tags.getSelectedList().isEmpty());
        ((Spinner) a.findViewById(R.id.sp_industry)).setSelection(2);
        // The spinner's selection callback is posted to the main looper, so it runs only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // Industry index 2 selects tag positions 1, 3 and 5; getSelectedList holds positions, not
        // class numbers.
        assertEquals(new TreeSet<>(Arrays.asList(1, 3, 5)), tags.getSelectedList());
        assertTrue(tags.getChildAt(3).isSelected());
        ((RadioButton) a.findViewById(R.id.rb1)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.key_layout).getVisibility());
        SelectTrademarkCategoryChildActivity c = open(SelectTrademarkCategoryChildActivity.class, click(a, R.id.btn_next));
        assertEquals("选择产品分类二级", ((Toolbar) c.findViewById(R.id.toolbar)).getTitle());
        // No categories were loaded for this screen, so its list starts empty.
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void parcelKeepsSelection() {
        // A single category with one group and two children, of which only the first has select
        // set.
        CategoryInfoModel m = JsonUtil.getCategoryInfoModel("[{\"name\":\"C1\",\"num\":2,\"categorys\":[{\"id\":101,\"name\":\"g\","
                + "\"childs\":[{\"id\":1,\"title\":\"a\",\"select\":true},{\"id\":2,\"title\":\"b\"}]}]}]").get(0);
        Parcel p = Parcel.obtain();
        m.writeToParcel(p, 0);
        // Reading starts at the data position, so it is moved back to the start after writing.
        p.setDataPosition(0);
        CategoryInfoModel back = CategoryInfoModel.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals("C1", back.getName());
        assertEquals(2, back.getNum());
        CategoryInfoModel.Category g = back.getCategorys().get(0);
        assertEquals(101, g.getId());
        // The tag map is absent from the JSON, yet it must be present after the round trip.
        assertNotNull(g.getTagMap());
        assertTrue(g.getChilds().get(0).isSelect());
        // A child whose JSON has no select key reads back as false.
        assertFalse(g.getChilds().get(1).isSelect());
        assertEquals("b", g.getChilds().get(1).getTitle());
    }
}
