/*
 * Passes each request to the service from ApiConfig and returns its Observable without scheduling
 * or subscribing to it. TripPresenter adds the threading and the lifecycle binding.
 */
package trip;

import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadRepository {

  /**
   * 强制结束行程
   */
  public Observable<ResultVo> postForceEndTrip(String token, RequestBody requestBody) {
    return ApiConfig.getInstance().createService().forceEndLock(token, requestBody);
  }

  /**
   * 获取文件上传地址
   */
  public Observable<ResultDataPageVo<List<UploadUrlInfo>>> fetchUploadUrls(String token,
      HashMap<String, Object> params) {
    return ApiConfig.getInstance().createService().getPresignedUploadUrl(token, params);
  }

  /**
   * 上传文件
   */
  public Observable<ResponseBody> postUploadFile(String token, String url, RequestBody requestBody) {
    // The first argument is forwarded as the service call's first parameter; TripPresenter passes
    // the content type here.
    return ApiConfig.getInstance().createService().uploadFile(token, url, requestBody);
  }
}
