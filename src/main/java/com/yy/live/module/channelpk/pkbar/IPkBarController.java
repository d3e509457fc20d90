/*
 * Callbacks a PK bar uses to open user cards, subscribe to users and request PK data loading.
 */
package com.yy.live.module.channelpk.pkbar;

public interface IPkBarController {
    void showUserInfoCard(long uid);

    void subscribe(long uid);

    void reqChannelPKLoad();
}
