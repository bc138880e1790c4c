package cn.dorrivio.vod.entity;

/**
 * The ad entity MmkvStore keeps; no caller reads its members.
 */
public class AdvEntity {
}
