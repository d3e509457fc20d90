/*
 * Start-and-stop contract that TesterManager uses for every tester.
 */
package com.yy.yylite.app.tester;

public interface Tester {
    void start(Object... objects);

    void stop();
}
