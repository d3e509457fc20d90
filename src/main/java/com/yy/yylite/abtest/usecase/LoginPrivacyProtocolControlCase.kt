package com.yy.yylite.abtest.usecase

/**
 * The control group of the privacy policy login experiment.
 */
class LoginPrivacyProtocolControlCase : ILoginPrivacyProtocolCase
