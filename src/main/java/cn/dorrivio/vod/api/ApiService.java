package cn.dorrivio.vod.api;

import java.util.List;

import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.bean.NewRecommendBean2;
import cn.dorrivio.vod.bean.RecommendBean;
import cn.dorrivio.vod.bean.RecommendBean2;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.bean.VodBean;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's server API. Each call answers in the BaseResult envelope; subscribe through
 * app.rx2.RxHelper. Pages count from 1.
 */
public interface ApiService {

    /** The start configuration: the ads, which MmkvStore keeps. */
    @GET("api/app/start")
    Observable<BaseResult<StartBean>> getStartConfig();

    /** The home tab's cards: one a type, with that page of its videos by score. */
    @GET("api/home/cards")
    Observable<BaseResult<List<RecommendBean2>>> getHomeCards(@Query("page") int page);

    /** The home tab's scroller rows: one a type, with its videos by hits. */
    @GET("api/home/rows")
    Observable<BaseResult<List<NewRecommendBean2.DataBean>>> getScrollerRows();

    /** The rank list: the videos of a type (0 for all), highest first by a count ("hits", "score", ...). */
    @GET("api/vod/rank")
    Observable<BaseResult<List<VodBean>>> getRankList(@Query("type") int type, @Query("order") String order, @Query("page") int page);

    /** One video with its play sources and their episodes. */
    @GET("api/vod/detail")
    Observable<BaseResult<VodBean>> getVodDetail(@Query("id") int id);

    /** A video's recommendations: type 0 the videos of its type, 1 those sharing an actor. */
    @GET("api/vod/recommend")
    Observable<BaseResult<RecommendBean>> getRecommend(@Query("id") int id, @Query("type") int type);
}
