package com.yy.yylite.tobemergedwithad.impl.nativead
