package com.yy.yylite.abtest.usecase

/**
 * The experiment group of the privacy policy login experiment.
 */
class LoginPrivacyProtocolExperimentCase : ILoginPrivacyProtocolCase
