/*
 * Plain holder for a program's number, name and block lines.
 */
package com.example.pad_robot_2u;

public class _nc_prog{
    int number;
    String name;
    int number_of_block;
    String block[] = new String[CONST.MAX_NC_BLOCK];
}
