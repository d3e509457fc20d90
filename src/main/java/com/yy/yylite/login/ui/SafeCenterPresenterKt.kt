package com.yy.yylite.login.ui
