/*
 * Contract for the elastic header of a pull-down refresh view: four state codes numbered 0 to 3,
 * and methods that size and animate the header and set its arrow, progress bar and texts.
 */
package com.ixmezo.view;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {

    int RELEASE_To_REFRESH = 0;

    int PULL_To_REFRESH = RELEASE_To_REFRESH + 1;

    int REFRESHING = PULL_To_REFRESH + 1;

    int DONE = REFRESHING + 1;

    View getElasticLayout();
    //获取弹力区域高度
    int getElasticHeight();

    void clearAnimation();
    //弹力区域改变状态
    void changeElasticState(int elasticState, boolean isArrowFlip);

    void showLastUpdate(int flag);

    void setLastUpdateText(String text);

    void showProgressBar(int flag);

    void showArrow(int flag);

    void setTips(String tips);

    void startAnimation(Animation animation);

}
