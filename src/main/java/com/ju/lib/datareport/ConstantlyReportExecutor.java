/*
 * Sends report events one at a time to a URL chosen by event type, using the Strategy delivered
 * through the Reporter.StrategyListener callback. onFinished stores that strategy, marks the
 * executor ready and builds a ReportPoster from it. report then picks the type's TypeStrategy,
 * wraps the bean with a running index, and queues it on a three-thread pool where the poster is
 * tried up to three times. Before a strategy arrives, events are not posted, and
 * isConstantlyReport returns false.
 */
package com.ju.lib.datareport;

import com.ju.lib.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报服务
 * 处理策略，上报信息
 **/
public class ConstantlyReportExecutor implements Reporter.StrategyListener {

    /**
     * Rebuilt on every non-null strategy; queued tasks read whichever poster is current when they
     * run.
     */
    private ReportPoster mPoster; // 上报器
    private final String TAG = "ConstantlyReportExecutor";

    private static final int MAX_RETRY_TIMES = 2;// 重试次数

    private ExecutorService mExecutorService; // 线程池

    public ConstantlyReportExecutor() {
        createReportThread();
    }

    private Strategy strategy; // 上报策略

    /**
     * 上报事件
     *
     * @param reportBean
     */
    public void report(ReportBean reportBean) {
        try {
            // The event type selects the strategy, e.g. type 4 gives the cycle strategy; a type
            // outside 0 to 4 gives null and the event is dropped.
            Strategy.TypeStrategy typeStrategy = getStrategy(reportBean.getType(), strategy);
            if(typeStrategy == null) return;
            String url = typeStrategy.getUrl();
            // 检测url 的有效性
            if (reportBean == null || url == null || url.isEmpty()) {
                return;
            }
            // Only cycle events (type 4) whose strategy has encryption turned off are posted as
            // plain text; every other event keeps the flag false.
            boolean isCycleAndUsePlainText = false;
            if(4 == reportBean.getType() && typeStrategy != null){
                if(!typeStrategy.getIsUseEncrypt()){
                    isCycleAndUsePlainText = true;
                }
            }
            LogUtil.d(TAG, "ReportInfo = index:", index + ",code:" + reportBean.getEventCode(),
                    ",isCycleAndUsePlainText:",isCycleAndUsePlainText);
            ReportInfo reportInfo = new ReportInfo(url, reportBean,index,isCycleAndUsePlainText);
            doReport(reportInfo);
            // Incremented only after doReport returns, so the index counts events handed to the
            // pool and appears only in logs and toString.
            index++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int index = 0;
    /**
     * 设置上报策略
     *
     * @param strategy
     */
    private void setStrategy(Strategy strategy) {
        // A null strategy is ignored, keeping the previous strategy, ready flag and poster.
        if (strategy != null) {
            this.strategy = strategy;
            isReady = true; // 上报策略有效
           mPoster = new ReportPoster(this.strategy);
        }
    }

    private boolean isReady = false;// 标识上报策略是否有效,获取到策略才能处理数据

    /**
     * 判断是否处于准备状态
     *
     * @return
     */
    public boolean isReady() {
        return isReady;
    }

    /**
     * 判断是否实时上报数据
     *
     * @return
     */
    public boolean isConstantlyReport(ReportBean reportBean,boolean needRealtime) {
        // Without a strategy nothing counts as realtime.
        if(strategy == null){
            return false;
        }
        // Event codes missing from the strategy's tags are never reported immediately.
        if(!strategy.getTags().contains(reportBean.getEventCode())){
            LogUtil.d(TAG,"strategy not contains the eventcode:"+reportBean.getEventCode());
            return false;
        }
        Strategy.TypeStrategy typeStrategy = getStrategy(reportBean.getType(), strategy);
        boolean realtime = false;
        if (typeStrategy != null && typeStrategy.isStatus()) {
            // When the caller does not need realtime, an enabled type strategy is enough to answer
            // true.
            if(!needRealtime){
                return true;
            }
            // Realtime means one record per upload: duration 0 gives true, while duration 5 with
            // file size 10 gives false.
            if(typeStrategy.getDuration() < 1 ||typeStrategy.getFileSize() <= 1){// 一次上报一条，立即上报。
                realtime = true;
            }
        }
        LogUtil.d(TAG,"strategy is not realtime :"+reportBean.getEventCode());
        return realtime;
    }

    /**
     * 获取上报事件的策略
     *
     * @param type 事件类型
     * @return
     */
    private Strategy.TypeStrategy getStrategy(int type, Strategy strategy) {
        // Types 0 and 3 both map to the exception strategy.
        switch (type) {
            case 1:
                return strategy.getDebugStrategy();
            case 0:
                return strategy.getExceptionStrategy();
            case 4:
                return strategy.getCycleStrategy();
            case 2:
                return strategy.getBusinessStrategy();
            case 3:
                return strategy.getExceptionStrategy();

        }
        return null;
    }

    /**
     * 创建固定线程数的线程池
     */
    private void createReportThread() {
        mExecutorService = Executors.newFixedThreadPool(3);
    }

    /**
     * 上报
     *
     * @param reportInfo 待上报的数据
     */
    private void doReport(final ReportInfo reportInfo) {
        // 以免前期未初始化
        if (mExecutorService == null) {
            createReportThread();
        }
        // Posting runs on a pool thread, so report returns before the network call finishes.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // If no strategy has arrived yet the task does nothing, and the event is not
                // stored anywhere.
                if (mPoster != null) {
                    // With MAX_RETRY_TIMES 2 the loop runs i = 0, 1, 2, giving at most three
                    // attempts with no delay, and stops at the first post that does not throw.
                    for (int i = 0; i <= MAX_RETRY_TIMES; i++) {
                        try {
                            LogUtil.d(TAG, reportInfo.toString());
                            mPoster.post(reportInfo.mUrl, reportInfo.mReportInfo, reportInfo.mIsCycleAndUsePlainText);
                            LogUtil.d(TAG, "report success :" + reportInfo.toString());
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportInfo.retryTimes++;
                            LogUtil.d(TAG, "report fail :" + reportInfo.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Carries a single bean per post; retryTimes counts failed attempts and is used only for
     * logging.
     */
    private class ReportInfo {
        boolean mIsCycleAndUsePlainText = false;
        String mUrl;
        List<ReportBean> mReportInfo = new ArrayList<ReportBean>(); // 上报的数据
        int retryTimes = 0; // 重新上报次数
        int index;
        public ReportInfo(String url, ReportBean reportBean,int index,boolean isCycleAndUsePlainText) {
            this.mUrl = url;
            mReportInfo.add(reportBean);
            this.index = index;
            mIsCycleAndUsePlainText = isCycleAndUsePlainText;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("ReportInfo{");
            sb.append("mUrl='").append(mUrl).append('\'');
            sb.append(", retryTimes=").append(retryTimes);
            sb.append(", index=").append(index);
            // Only the first bean's event code is printed.
            if(mReportInfo != null && mReportInfo.get(0) != null){
                sb.append(", eventCode='").append(mReportInfo.get(0).getEventCode()).append('\'');
            }
            sb.append(", mIsCycleAndUsePlainText=").append(mIsCycleAndUsePlainText);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public void onFinished(Strategy strategy) {
        setStrategy(strategy);
    }

}
