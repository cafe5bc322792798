/*
 * Row types of the store home: each carries books, and the two recommendation rows also carry a
 * section header.
 */
package cn.app.comic.api.main.bean

import cn.app.comic.home.bean.TitleMoreBean
import com.lanlatra.novel.sharebean.SimpleNovelBean

class HomeNewBean(val novels: List<SimpleNovelBean>)

class TopRecommendBean(val novels: List<SimpleNovelBean>, val titleMore: TitleMoreBean)

class HighScoreRecommendBean(val novels: List<SimpleNovelBean>, val titleMore: TitleMoreBean)
