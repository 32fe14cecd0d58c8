/*
 * Frame id lists, each an index into the image table, that EnemyTable turns into AlignedAnimation
 * objects for the six enemy types and the two skill effects. The arrays are final, but their
 * contents can still be changed, which would alter every animation built afterwards.
 */
package com.game.zdefense.balance;

public class FrameIds {
  public static final int zombie1Frames[] = {174, 175, 176, 177, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 40};
  public static final int zombie2Frames[] = {135, 136, 137, 128, 129, 130, 131, 132, 141, 142, 143, 144};
  public static final int zombie3Frames[] = {336, 337, 338, 339, 313, 314, 315, 316, 317, 325, 326, 327, 328};
  public static final int zombie4Frames[] = {228, 229, 205, 206, 207, 215, 216, 217, 183, 184, 185};
  public static final int zombie4ShotFrames[] = {344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354, 355};
  public static final int boss2FireFrames[] = {287, 288, 289, 290};
  public static final int bossFrames[] = {257, 258, 234, 235, 236, 237, 238, 246, 247, 248, 249, 252};
  public static final int boss2Frames[] = {122, 123, 124, 125, 91, 93, 94, 113, 114, 115, 116, 101, 105, 106};
}
