package com.game.zdefense;

public final class R {

}
