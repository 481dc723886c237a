package net.dravator.main.activity;

import static net.dravator.testutil.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.d2001.R;
import net.dravator.testutil.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void zhuanTiShowsTheTopicAndItsFirstThemesNews() {
        NewsDetialZhuanTiActivity activity = Robolectric.buildActivity(NewsDetialZhuanTiActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.zhuanti_listview);
        idleUntil(() -> list.getAdapter() != null);
        View root = activity.getWindow().getDecorView();
        assertEquals("聚焦城市更新", text(root, R.id.zhuanti_news_title));
        assertEquals("融媒体中心", text(root, R.id.zhuanti_type));
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("【视频】南开区背街小巷焕新颜", text(row, R.id.fenlei_title));
        assertEquals("老旧小区改造", text(row, R.id.fenlei_type));
        assertEquals("都市频道", text(row, R.id.fenlei_Source));
        assertEquals("2024-05-18 12:00", text(row, R.id.fenlei_time));
    }
}
