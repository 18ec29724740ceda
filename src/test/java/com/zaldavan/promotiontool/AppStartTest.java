package com.zaldavan.promotiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.zaldavan.promotiontool.action.NewsAction;
import com.zaldavan.promotiontool.action.NewsImageAction;
import com.zaldavan.promotiontool.bean.ChannelItem;
import com.zaldavan.promotiontool.bean.ImagNewsItem;
import com.zaldavan.promotiontool.bean.NewsEntity;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.db.DBTools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The process start: channels and the first news pages come from the backend into the cache. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends BackendTest {

	@Test
	public void startStoresChannelsAndFirstNewsPages() throws Exception {
		final List<Integer> ids = new ArrayList<Integer>();
		// Polls until start has stored all seven channels in this order and both first pages are
		// cached; ids is refilled on each poll.
		waitFor(() -> {
			ids.clear();
			for (ChannelItem item : TuiXiangApplication.getInstance().getUserInfo().getUserChannel()) {
				ids.add(item.getId());
			}
			return ids.equals(List.of(0, 2001, 20, 1172, 2005, 2011, 2003))
					&& NewsImageAction.getInstance().getNewsList("1172", 1, 10) != null
					&& NewsAction.getInstance().getNewsList("2005", "", 1, 10) != null;
		});
		assertEquals("广州", TuiXiangApplication.getInstance().getUserInfo().getLocationChannel().get(2).getName());

		ArrayList<NewsEntity> news = NewsAction.getInstance().getNewsList("2001", "", 1, 10);
		assertEquals(10, news.size());
		for (int i = 1; i < news.size(); i++) {
			// Each publish time, compared as a string, is not earlier than the next one.
			assertTrue(news.get(i - 1).getPublishTime().compareTo(news.get(i).getPublishTime()) >= 0);
		}
		ArrayList<ImagNewsItem> images = NewsImageAction.getInstance().getNewsList("1172", 1, 10);
		assertEquals(4, images.size());
		assertTrue(images.get(0).getCreatedate().compareTo(images.get(3).getCreatedate()) > 0);
	}

	@Test
	public void cachePagesNewestFirst() throws Exception {
		DBTools.createTable("77");
		List<NewsEntity> list = new ArrayList<NewsEntity>();
		// 25 items, n10 to n34, whose times 10:10 to 10:34 sort as their numbers do.
		for (int i = 10; i < 35; i++) {
			NewsEntity item = new NewsEntity();
			item.setSid("77");
			item.setNewsId("n" + i);
			item.setNewsCategory("");
			item.setPublishTime("2025-01-01 10:" + i + ":00");
			list.add(item);
		}
		NewsAction.getInstance().addNews(list);
		// Adding the first three again must not grow the table: 25 rows give pages of 10, 10 and
		// 5, so page 3 holds n14 down to n10 and page 4 is null.
		NewsAction.getInstance().addNews(list.subList(0, 3));
		ArrayList<NewsEntity> page3 = NewsAction.getInstance().getNewsList("77", "", 3, 10);
		assertEquals(5, page3.size());
		assertEquals("n14", page3.get(0).getNewsId());
		assertEquals("n10", page3.get(4).getNewsId());
		assertNull(NewsAction.getInstance().getNewsList("77", "", 4, 10));
		assertNull(NewsAction.getInstance().getNewsList("no_table", "", 1, 10));
	}

	@Test
	public void failedReplyParsesToNothing() {
		// A result code of 1 yields null even when a list is present.
		assertNull(ParseJson.parseNewsList("2001", "{\"resultCode\":\"1\",\"list\":[{\"id\":\"1\"}]}"));
		assertNull(ParseJson.parseUserChannel("{\"resultCode\":\"9\"}"));
	}
}
