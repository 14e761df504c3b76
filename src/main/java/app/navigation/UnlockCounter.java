/*
 * Counts failed Bluetooth unlock attempts in PrefsStore, so the count is shared by all instances.
 * incrementCount reads the count, adds one and writes it back. While TripCache reports an active
 * status it resets the count to zero instead.
 */
package app.navigation;

import android.content.Context;

import app.storage2.PrefsStore;
import app.storage2.TripCache;

public class UnlockCounter {

    //region 单例创建

    public static UnlockCounter getInstance(){
        return UnlockCounterHolder.getInstance();
    }

    public static class UnlockCounterHolder{
        public static final UnlockCounter instance = new UnlockCounter();
        public static UnlockCounter getInstance(){
            return instance;
        }
    }

    public UnlockCounter() {}

    //endregion

    //region 核心方法

    /**
     * 重置计数器
     * */
    public void resetCount(Context context){
        PrefsStore.getInstance().setBleUnlockFailCount(context,0);
    }

    /**
     * 获取当前计数
     * */
    public int getCount(Context context) {
        // A null context reads as zero attempts.
        if(context == null){
            return 0;
        }
        return PrefsStore.getInstance().getBleUnlockFailCount(context);
    }

    /**
     * 增加失败计数
     */
    public void incrementCount(Context context) {
        if(context == null){
            return;
        }
        // During an active status failures don't accumulate; the counter is cleared and this
        // failure is not counted. Otherwise a stored count of 2 becomes 3.
        if(TripCache.getInstance().isActiveStatus(context)){
            //重置计数器
            resetCount(context);
            return;
        }
        int count = PrefsStore.getInstance().getBleUnlockFailCount(context);
        count +=1;
        PrefsStore.getInstance().setBleUnlockFailCount(context,count);
    }

}
