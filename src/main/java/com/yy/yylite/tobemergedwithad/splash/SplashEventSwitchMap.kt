package com.yy.yylite.tobemergedwithad.splash
