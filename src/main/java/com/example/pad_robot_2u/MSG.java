/*
 * User-facing Chinese message strings kept in one place: labels for workpiece, task, program, tool
 * and step, plus error texts for a missing program, decode errors and offset calculation.
 */
package com.example.pad_robot_2u;

public class MSG {
    static String workpiece = "工件";
    static String task = "任务";
    static String prog = "程序";
    static String nc_lab = "示例大学  DEMO-LAB ";
    static String no_nc_prog = "主文件夹中没有指定的NC程序";
    static String dec_code_err = "程序指令错误或数控程序不是UTF-8格式";
    static String tool = "工具";
    static String step = "单步";
    static String wzk_err = "刀具偏移计算出错，检查位置指令相关数据";
}
