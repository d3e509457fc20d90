package com.yy.appbase.module.glbarrage.pubtext;

/**
 * One decoration (badge, medal) shown before or after a chat text, listed in ChatText's prefix
 * and suffix decorations. The barrage draws none of it yet, so it carries no fields.
 */
public class DecorationInfo {
}
