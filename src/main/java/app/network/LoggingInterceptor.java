/*
 * Logs each request (URL, connection, headers) under the "request_log" tag. After the rest of the
 * chain returns, it logs the response URL, up to 1 MiB of body text, the elapsed time and the
 * headers, then returns the response unchanged.
 */
package app.network;

import app.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();
        long t1 = System.nanoTime();//请求发起的时间
        Logger.getInstance().log("request_log",String.format("%n发送请求 %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));
        // If proceed throws, the exception propagates and no response line is logged.
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();//收到响应的时间
        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
        //个新的response给应用层处理
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        // peekBody copies at most 1,048,576 bytes, so longer bodies appear cut off in the log. The
        // time is printed in milliseconds: a gap of 12,345,678 ns prints as 12.3ms.
        Logger.getInstance().log("request_log",String.format("%n接收响应:[%s]%n返回json:【%s】%n响应耗时:%.1fms%n%s",
                response.request().url(),
                responseBody.string(),
                (t2 - t1) / 1e6d,
                response.headers()));
        return response;
    }
}
