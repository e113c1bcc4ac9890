/*
 * Opens a spreadsheet from external storage with jxl and reads single cells as text, int or float,
 * returning a fallback value instead of throwing.
 */
package com.example.pad_robot_2u;

import android.os.Environment;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class _load_par
{
    Workbook book;

    //-----------------------------------------------

    public String load(String file_name){
        try{
            File file = new File(Environment.getExternalStorageDirectory() + "/" + file_name); // 聚合目录与文件名到路径
            book = Workbook.getWorkbook(file);
            return "ok";
        }
        catch (Exception e){
            // On any failure, such as a missing file, book is not reassigned and this message is
            // returned instead of "ok".
            return "no config. file:" + file_name;
        }
    }

    //-----------------------------------------------

    public String read_str(int sheet_i,int rows,int cols){
        try{
            Cell cell;
            Sheet sheet = book.getSheet(sheet_i); // 获取对应编号的工作表
            // jxl takes the column first and the row second.
            cell = sheet.getCell(cols,rows);
            return cell.getContents();
        }
        catch (Exception e){
            // Also covers calls made before a successful load, when book is null, and cells out of
            // range.
            return "";
        }
    }

    //-----------------------------------------------

    public int read_int(int sheet_i,int rows,int cols){
        try{
            // Whole numbers only: "12.5" or an empty cell gives 0.
            return (Integer.valueOf(read_str(sheet_i,rows,cols)));
        }
        catch (Exception e){
            return (0);
        }
    }

    //-----------------------------------------------

    public float read_float(int sheet_i, int rows, int cols) {
        try {
            // Parsed as a double and then narrowed to float; text that is not a number gives 0.
            return (float) Double.parseDouble(read_str(sheet_i, rows, cols));
        } catch (Exception e) {
            return (0);
        }
    }

}
