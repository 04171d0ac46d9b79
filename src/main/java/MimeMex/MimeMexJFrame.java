/*
 * Swing window that turns a latitude/longitude box typed by the user into a grid of one-placemark
 * KML files under C:\temporary, then opens them one after another with a pause. jButton1 reads the
 * box, a layer number and a delay, picks a cell size that halves with each layer, snaps the
 * south-west corner to that grid, writes one file per cell named layer-row_column.kml and shows an
 * estimated run time. jButton2 repeats the same grid arithmetic on a background thread, hands each
 * file to the Windows shell, waits the delay and then deletes the file, so it relies on jButton1
 * having written those names first. doShutDownWork registers an exit hook that logs the inputs,
 * and both jButton6 and the end of a jButton2 run call it.
 */
package MimeMex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class MimeMexJFrame extends javax.swing.JFrame {

    private File google=new File("");
    /**
     * Holds the FileWriter opened most recently, either by jButton1 for its last cell or by the
     * shutdown hook for its log; finish() closes it.
     */
    private FileWriter writer;
    /**
     * Wraps writer and is replaced on every cell jButton1 writes, so it stays null until jButton1
     * has produced at least one cell.
     */
    private PrintWriter pw;
    /**
     * Byte size of the copy buffer that saveToFile allocates on each call.
     */
    private static int BUFFER_SIZE=80960000;
    private Robot robot=null;
	public static final boolean DEBUG = true;
    private Rectangle scrRect = null;
    Image source;
    Image resizedImage;



    /** Creates new form MimeMexJFrame */
    public MimeMexJFrame() {
        initComponents();
        // Every generated and opened KML file lives in this directory: jButton1 writes there and
        // jButton2 opens and deletes from there, so it must exist before either runs.
        String myFile1="C:\\temporary/";
        if(!new File(myFile1).isDirectory()){
            new File(myFile1).mkdir();   //创建不存在的myFile1文件夹
        }else{
            // On an existing directory mkdir returns false and changes nothing, so both branches
            // leave the folder in place.
            new File(myFile1).mkdir();
        }


    }




    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jTextField4 = new JTextField();
        jButton1 = new JButton();
        jLabel8 = new JLabel();
        jTextField6 = new JTextField();
        jButton2 = new JButton();
        jLabel9 = new JLabel();
        jLabel12 = new JLabel();
        jTextField8 = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jTextField9 = new JTextField();
        jLabel15 = new JLabel();
        jTextField11 = new JTextField();
        jTextField12 = new JTextField();
        jTextField10 = new JTextField();
        jButton6 = new JButton();
        jOptionPane1 = new JOptionPane();
        jLabel7 = new JLabel();

        // Closing the window exits the JVM directly and registers no log hook, so a log is written
        // on that path only if a jButton2 run has already finished.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        jLabel1.setFont(new Font("MS Sans Serif", Font.BOLD, 18));
        jLabel1.setText("GoogleEarth\u7684Cache\u81ea\u52a8\u4e0b\u8f7d\u5668 v1.0        ");

        jLabel2.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel2.setText("\u5317/\u7eac  \u5ea6");

        // Field roles used by the handlers: jTextField1 is the north latitude (y2), jTextField4
        // the south (y1), jTextField2 the west longitude (x1) and jTextField3 the east (x2); each
        // must parse as a double, or the handlers throw NumberFormatException.
        jTextField1.setFont(new Font("MS Sans Serif", Font.PLAIN, 14));
        jTextField1.setText("29.941003");

        jLabel3.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel3.setText("\u897f/\u7ecf  \u5ea6");

        jTextField2.setFont(new Font("MS Sans Serif", Font.PLAIN, 14));
        jTextField2.setText("121.880159");

        jTextField3.setFont(new Font("MS Sans Serif", Font.PLAIN, 14));
        jTextField3.setText("121.991583");

        jLabel5.setIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\GEtoWW\\earth-western.gif"));
        jLabel5.setText(" ");

        jLabel6.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel6.setText("\u5357/\u7eac  \u5ea6");

        jTextField4.setFont(new Font("MS Sans Serif", Font.PLAIN, 14));
        jTextField4.setText("29.810038");

        jButton1.setFont(new Font("MS Sans Serif", Font.BOLD, 12));
        jButton1.setText("\u751f\u6210kml");
        // jButton1 only writes the files and jButton2 only opens them, so the intended order is
        // jButton1 then jButton2 with unchanged field values.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel8.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel8.setText("\u8f93\u5165\u5ef6\u65f6");

        // jTextField6 is the delay in whole seconds after rounding, and jTextField9 is the layer
        // number that picks the cell size.
        jTextField6.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jTextField6.setText("10");

        jButton2.setFont(new Font("MS Sans Serif", Font.BOLD, 12));
        jButton2.setText("\u81ea\u52a8\u8fd0\u884c");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel9.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel9.setText("\u8f93\u51fa\u7a97\u53e3");

        jLabel12.setFont(new Font("MS Sans Serif", Font.BOLD, 12));
        jLabel12.setText("\u5b8c\u6210\u672c\u6b21\u4efb\u52a1\u9700\u7528\u65f6");

        jTextField8.setText(" ");

        jLabel13.setFont(new Font("MS Sans Serif", Font.BOLD, 12));
        jLabel13.setText("\u5206\u949f");

        jLabel14.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel14.setText("\u8f93\u5165\u5c42\u6570");

        jTextField9.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jTextField9.setText("10");

        jLabel15.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel15.setText("\u8f93\u5165\u533a\u57df\u7684\u5730\u540d");

        jTextField11.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jTextField11.setForeground(new Color(255, 0, 51));
        jTextField11.setText("--------");

        jTextField12.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jTextField12.setForeground(new Color(255, 0, 102));
        jTextField12.setText("--------");

        // jTextField10 holds the region name, which the shutdown hook uses as the base name of its
        // log file.
        jTextField10.setFont(new Font("MS Sans Serif", Font.PLAIN, 12));
        jTextField10.setText("\u5b81\u6ce2\u5927\u69ad\u5f00\u53d1\u533a");

        jButton6.setFont(new Font("MS Sans Serif", Font.BOLD, 24));
        jButton6.setForeground(new Color(255, 0, 102));
        jButton6.setText("\u9000\u51fa");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jOptionPane1.setIcon(new ImageIcon("godeyes1.GIF"));

        jLabel7.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
        jLabel7.setText("\u4e1c/\u7ecf \u5ea6");

        // GroupLayout needs each component placed in both the horizontal and the vertical group;
        // adding a widget to only one of them makes layout throw.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLabel1)
                        .add(jLabel15)
                        .add(jTextField10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel9)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jButton2)
                                        .add(jButton1))
                                    .add(32, 32, 32)
                                    .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                                        .add(jTextField11)
                                        .add(jTextField12)))
                                .add(layout.createSequentialGroup()
                                    .add(jLabel3)
                                    .add(29, 29, 29)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel2)
                                        .add(jLabel6))
                                    .addPreferredGap(LayoutStyle.RELATED)))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.RELATED, 197, Short.MAX_VALUE))
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup()
                                            .add(87, 87, 87)
                                            .add(jLabel7))
                                        .add(layout.createSequentialGroup()
                                            .add(28, 28, 28)
                                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(jLabel8)
                                                .add(jLabel14))
                                            .add(17, 17, 17)
                                            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                                .add(jTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                    .add(20, 20, 20)
                                    .add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED, 25, Short.MAX_VALUE)
                                    .add(jLabel5)
                                    .addPreferredGap(LayoutStyle.RELATED))))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(jLabel12)
                                .add(18, 18, 18)
                                .add(jTextField8, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                            .add(jButton6))
                        .add(22, 22, 22)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(jOptionPane1, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE))
                            .add(jLabel13))))
                .addContainerGap())
        );
        // Rows from top to bottom: the title, the coordinate block beside the jLabel5 image, the
        // two action buttons with their status fields and the layer and delay inputs, the region
        // name, then the time estimate and jButton6.
        layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(jLabel1)
                    .add(30, 30, 30)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, layout.createSequentialGroup()
                            .add(68, 68, 68)
                            .add(jLabel5)
                            .add(170, 170, 170))
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                    .add(57, 57, 57)
                                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel3)
                                        .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel7)
                                        .add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .add(layout.createSequentialGroup()
                                    .add(13, 13, 13)
                                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel2)
                                        .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel6)
                                .add(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(33, 33, 33)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jButton1)
                                .add(jTextField11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel14)
                                .add(jTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jButton2)
                                .add(jTextField12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel8)
                                .add(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jLabel15)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jTextField10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel9)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel12)
                        .add(jTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel13))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jButton6)
                        .add(jOptionPane1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 468x473 window; on a 1024x768 screen this places it at (278, 147).
        setBounds((screenSize.width-468)/2, (screenSize.height-473)/2, 468, 473);
    }//GEN-END:initComponents

    /**
     * Registers the log hook before exiting so that System.exit runs it; the half-second sleep
     * runs on the event thread, so the window freezes for that time.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        doShutDownWork();
        try {
            Thread.sleep(500);
        } catch (Exception e) {}
        System.exit(0);
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        String IN1=jTextField1.getText();		//用户输入北纬值
        double y2=Double.parseDouble(IN1);   //转化为数值
        String IN2=jTextField2.getText();		//用户输入西经值
        double x1=Double.parseDouble(IN2);   //转化为数值
        String IN3=jTextField3.getText();		//用户输入东经值
        double x2=Double.parseDouble(IN3);   //转化为数值
        String IN4=jTextField4.getText();		//用户输入南纬值
        double y1=Double.parseDouble(IN4);   //转化为数值
        String IN7=jTextField9.getText();		//用户输入图层值
        double lay=Double.parseDouble(IN7);   //转化为数值
        String IN6=jTextField6.getText();		//用户输入延时值
        double Time=Double.parseDouble(IN6);   //转化为数值
        // Rounding lets an input such as 9.6 count as layer 10; the delay becomes milliseconds in
        // T, so an input of 10 waits 10000 ms per file.
        int lays=(int)Math.round(lay);
        int time=(int)Math.round(Time);
        int T=time*1000;

        // start equals lays, so the layer loop below runs exactly once, for layer lays; lowering
        // start would run a range of layers.
        int start=lays;
        // The run goes on in its own thread, so the window still repaints and 退出 still works.
        new Thread() { public void run() {
        for(int F=start;F<=lays;F++)    //从第start层起，运行到第lays层结束
        {
            int size = 350;

            double A = 2.25;
            int q=1;
            int High=size*1024;		//所选择的图片下载规格
            // Layer F from 0 to 10 gives q=2^F and a cell size A=2.25/q degrees, e.g. F=3 gives
            // q=8 and A=0.28125; F below 1 and F above 10 both keep A=2.25 and q=1. This chain
            // must match jButton1's, or the names computed here differ from the files written.
            if(F<1)
            {
                A=2.25;
                q=1;
            }
            if(F>0&&F<2) {
                A=2.25/2.00;
                q=2;
            }
            if(F>1&&F<3) {
                A=2.25/4.00;
                q=4;
            }
            if(F>2&&F<4) {
                A=2.25/8.00;    //0.28125
                q=8;
            }
            if(F>3&&F<5) {
                A=2.25/16.00;
                q=16;
            }
            if(F>4&&F<6) {
                A=2.25/32.00;
                q=32;
            }
            if(F>5&&F<7) {
                A=2.25/64.00;
                q=64;
            }
            if(F>6&&F<8) {
                A=2.25/128.00;
                q=128;
            }
            if(F>7&&F<9) {
                A=2.25/256.00;
                q=256;
            }
            if(F>8&&F<10) {
                A=2.25/512.00;
                q=512;
            }
            if(F>9&&F<11) {
                A=2.25/1024.00;
                q=1024;
            }

            int high=High/q;

            // The counts include both edges: with the default box at layer 10, A=0.002197265625,
            // (29.941003-29.810038)/A+1 ≈ 60.6 rounds to 61 rows and (121.991583-121.880159)/A+1 ≈
            // 51.7 rounds to 52 columns, giving 3172 files.
            double Imax=(y2-y1)/A+1;					//求纬度经过的行数
            double Nmax=(x2-x1)/A+1;					//求经度经过的列数

            int Iend=(int)Math.round(Imax);
            int Nend=(int)Math.round(Nmax);
            // Only negative counts are forced to 1, which happens when south exceeds north (or
            // west exceeds east) by more than one and a half cells; a count of 0 stays 0 and skips
            // every file.
            if(Iend<0)Iend=1;
            if(Nend<0)Nend=1;

            for(int i=1;i<=Iend;i++)
            {
                for(int n=1;n<=Nend;n++)
                {
                    try{
                        // The name F-i_n matches the file jButton1 wrote for layer F, row i and
                        // column n.
                        String path="C:\\temporary/"+F+"-"+i+"_"+n+".kml";
                        // cmd /c start hands the file to whatever program Windows associates with
                        // .kml and returns without waiting for that program.
                        Runtime.getRuntime().exec( "cmd /c start " + path);
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                    try {Thread.sleep(T);}catch (Exception e) {}		//显示暂停
                    // Deleting each file after its wait means a second jButton2 run needs jButton1
                    // to write the files again.
                    new File( "C:\\temporary/"+F+"-"+i+"_"+n+".kml").delete();
                }
            }
        }
        jTextField12.setText("完成!");
        // Registering the hook here means the inputs are logged whenever the JVM later exits, even
        // by closing the window.
        doShutDownWork();
        }}.start();
    }



    /**
     * Reads the same six fields as jButton2, computes the grid for layer lays, writes one KML file
     * per cell into C:\temporary, echoes each file to standard output and shows the estimated run
     * time in minutes in jTextField8.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed


        String IN1=jTextField1.getText();		//用户输入北纬值
        double y2=Double.parseDouble(IN1);   //转化为数值
        String IN2=jTextField2.getText();		//用户输入西经值
        double x1=Double.parseDouble(IN2);   //转化为数值
        String IN3=jTextField3.getText();		//用户输入东经值
        double x2=Double.parseDouble(IN3);   //转化为数值
        String IN4=jTextField4.getText();		//用户输入南纬值
        double y1=Double.parseDouble(IN4);   //转化为数值
        String IN7=jTextField9.getText();		//用户输入图层值
        double lay=Double.parseDouble(IN7);   //转化为数值
        String IN6=jTextField6.getText();		//用户输入延时值
        double Time=Double.parseDouble(IN6);   //转化为数值
        int lays=(int)Math.round(lay);
        int time=(int)Math.round(Time);
        int start=lays;          //从任选一层起

        // total counts cells across every layer the loop visits, so the estimate shown after each
        // layer is cumulative.
        int total=0;
        for(int F=start;F<=lays;F++)
        {
            int size = 350;

            double A = 2.25;
            int q=1;
            int High=size*1024;		//所选择的图片下载规格
            if(F<1)
            {
                A=2.25;
                q=1;
            }
            if(F>0&&F<2) {
                A=2.25/2.00;
                q=2;
            }
            if(F>1&&F<3) {
                A=2.25/4.00;
                q=4;
            }
            if(F>2&&F<4) {
                A=2.25/8.00;    //0.28125
                q=8;
            }
            if(F>3&&F<5) {
                A=2.25/16.00;
                q=16;
            }
            if(F>4&&F<6) {
                A=2.25/32.00;
                q=32;
            }
            if(F>5&&F<7) {
                A=2.25/64.00;
                q=64;
            }
            if(F>6&&F<8) {
                A=2.25/128.00;
                q=128;
            }
            if(F>7&&F<9) {
                A=2.25/256.00;
                q=256;
            }
            if(F>8&&F<10) {
                A=2.25/512.00;
                q=512;
            }
            if(F>9&&F<11) {
                A=2.25/1024.00;
                q=1024;
            }

            // The LookAt range shrinks with the cell: 358400 at layer 0, 44800 at layer 3 and 350
            // at layer 10.
            int high=High/q;

            double Imax=(y2-y1)/A+1;					//求纬度经过的行数
            double Nmax=(x2-x1)/A+1;					//求经度经过的列数
            int Iend=(int)Math.round(Imax);
            int Nend=(int)Math.round(Nmax);
            if(Iend<0)Iend=1;
            if(Nend<0)Nend=1;

            System.out.println(Iend+"..........>"+Nend);
            // g and h are the south and west edges measured in whole cells from -90 latitude and
            // -180 longitude.
            double g=(y1+90)/2.25*q;
            double h=(x1+180)/2.25*q;
            int gm=(int)Math.round(g);
            // Rounding and then stepping back one when the round went up gives the floor for
            // positive values: 53.7 rounds to 54 and drops to 53, while 53.2 stays 53.
            if((gm-g)>0)gm=gm-1;
            int hm=(int)Math.round(h);
            if((hm-h)>0)hm=hm-1;
            // y3 and x3 are the snapped grid corner, and y4 and x4 are the centre of its first
            // cell; the default box at layer 0 gives g=53.2489→53, y3=29.25, y4=30.375 and
            // h=134.169→134, x3=121.5, x4=122.625.
            double y3=gm*2.25/q-90;
            double x3=hm*2.25/q-180;
            double x4=x3+A/2;
            double y4=y3+A/2;


            for(int i=1;i<=Iend;i++)
            {
                // Each row's centre latitude steps up by one cell, so at layer 0 row 2 sits at
                // 32.625.
                double Y=y4+(i-1)*A;
                for(int n=1;n<=Nend;n++)
                {
                    total++;//总循环标识
                    double X=x4+(n-1)*A;
                    try{
                        // This stream stays open in the field writer for finish(). Each cell
                        // closes and replaces the previous one.
                        if(writer!=null)writer.close();
                        writer = new FileWriter ("C:\\temporary/"+F+"-"+i+"_"+n+".kml");
                        // fw carries the KML text and is closed right after the flush, before the
                        // same file is read back.
                        FileWriter fw = new FileWriter( "C:\\temporary/"+F+"-"+i+"_"+n+".kml");
                        BufferedWriter bw = new BufferedWriter(fw);

                        bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                        bw.write("<kml xmlns=\"http://earth.google.com/kml/2.1\">\n");
                        bw.write("<Placemark>\n");
                        // The placemark name repeats the file's F-i_n key, and the LookAt centres
                        // on the cell centre X,Y at range high.
                        bw.write("<name>"+F+"-"+i+"_"+n+"</name>\n");
                        bw.write("<LookAt>\n");
                        bw.write("<longitude>"+X+"</longitude>\n");
                        bw.write("<latitude>"+Y+"</latitude>\n");
                        bw.write("<altitude>1</altitude>\n");
                        bw.write("<range>"+high+"</range>\n");
                        bw.write("<tilt>1.844416328079598e-011</tilt>\n");
                        bw.write(" <heading>-0.02870844547288862</heading>\n");
                        bw.write("</LookAt>\n");
                        bw.write(" </Placemark>\n");
                        bw.write("</kml>\n");
                        bw.flush();
                        fw.close(); // close all pipes and release resources



                        System.out.println("写入文件内容为");
                        String Line;
                        // Reading the file back after fw is closed prints exactly what was
                        // written.
                        FileReader fr = new FileReader ("C:\\temporary/"+F+"-"+i+"_"+n+".kml");
                        BufferedReader br = new BufferedReader(fr);
                        Line=br.readLine();
                        while(Line!=null)
                        {
                            System.out.println(Line);
                            Line=br.readLine();
                        }
                        br.close();
                        // A new PrintWriter over writer replaces pw on each cell; finish() flushes
                        // the last one.
                        pw = new PrintWriter(writer);
                    } catch(IOException iox){
                        // A failed cell is printed to standard error and the loop moves on to the
                        // next cell; total has already counted it.
                        System.err.println(iox);
                    }


                }


            }
            // Estimate in minutes: each cell costs the delay plus 0.2 s, so 3172 cells at 10 s
            // give 3172*10.2/60 ≈ 539.
            double T=total*(time+0.2)/60;
            int t=(int)Math.round(T);
            jTextField8.setText(String.valueOf(t));

            // The text 完成! ("done") marks that all files for this layer are written.
            jTextField11.setText("完成!");

        }

    }//GEN-LAST:event_jButton1ActionPerformed



    /**
     * Precondition: jButton1 must have written at least one cell, because pw and writer start as
     * null.
     */
    public void finish() {
        try{
            pw.flush();
            writer.close(); // close all pipes and release resources
        } catch(IOException iox){
            System.err.println(iox);
        }

    }

 /**
  * Copies the bytes at destUrl into fileName; read returns -1 at the end of the stream, and each
  * write uses only the size bytes just read, so a short final read adds no old buffer data.
  */
 public void saveToFile(String destUrl, String fileName) throws IOException {
         FileOutputStream fos = null;
         BufferedInputStream bis = null;
         byte[] buf = new byte[BUFFER_SIZE];
         int size = 0;

         bis = new BufferedInputStream(new URL(destUrl).openStream());
         fos = new FileOutputStream(fileName);
         System.out.println(" 保存为文件[" + fileName + "]");

         // 保存文件
         while ((size = bis.read(buf)) != -1)
             fos.write(buf, 0, size);
         fos.close();
         bis.close();
         }


    /**
     * Builds and shows the window on the Swing event thread, where Swing expects its components to
     * be created.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MimeMexJFrame().setVisible(true);
            }
        });
    }
 /**
  * Each call adds one more JVM shutdown hook; hooks run only as the JVM exits, concurrently and in
  * no fixed order, so two calls give two hooks that write the same log file.
  */
 private void doShutDownWork() {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                try {
                    // 程序关闭时写日志
                    String IN1=jTextField1.getText();		//用户输入北纬值
                    double y2=Double.parseDouble(IN1);   //转化为数值
                    String IN2=jTextField2.getText();		//用户输入西经值
                    double x1=Double.parseDouble(IN2);   //转化为数值
                    String IN3=jTextField3.getText();		//用户输入东经值
                    double x2=Double.parseDouble(IN3);   //转化为数值
                    String IN4=jTextField4.getText();		//用户输入南纬值
                    double y1=Double.parseDouble(IN4);   //转化为数值
                    String name=jTextField10.getText(); //用户输入名称
                    String IN7=jTextField9.getText();		//用户输入图层值
                    double lay=Double.parseDouble(IN7);   //转化为数值
                    String IN6=jTextField6.getText();		//用户输入延时值
                    double Time=Double.parseDouble(IN6);   //转化为数值
                    // The log goes to the working directory as the region name plus .log and is
                    // overwritten on each exit; an IOException ends the hook without output.
                    writer = new FileWriter (name+".log");
                    FileWriter fw = new FileWriter(name+".log");
                    BufferedWriter bw = new BufferedWriter(fw);
                    bw.write(name+".log");
                    bw.write("\r\n");
                    // 起点 lines hold the south-west corner (x1,y1) and 终点 lines the north-east
                    // corner (x2,y2), each on its own CRLF-terminated line.
                    bw.write("起点经度: "+x1);
                    bw.write("\r\n");
                    bw.write("起点纬度: "+y1);
                    bw.write("\r\n");
                    bw.write("终点经度: "+x2);
                    bw.write("\r\n");
                    bw.write("终点纬度: "+y2);
                    bw.write("\r\n");
                    bw.write("层数: "+lay);
                    bw.write("\r\n");
                    bw.write("延时: "+Time);
                    bw.write("\r\n");
                    bw.write("程序结束于: "+new Date().toString());
                    bw.write("\r\n");
                    bw.flush();
                    fw.close();
                } catch (IOException ex) {
                }
            }
        });
    }

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JOptionPane jOptionPane1;
    private JTextField jTextField1;
    private JTextField jTextField10;
    private JTextField jTextField11;
    private JTextField jTextField12;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField6;
    private JTextField jTextField8;
    private JTextField jTextField9;


}
