/*
 * Decides on each launch whether to show a privacy-consent screen or go straight to DGameActivity,
 * using a boolean kept in private preferences. On first launch it builds the whole consent layout
 * in code, sized from the display's pixel size. Agreeing stores the flag and starts the game,
 * while declining ends the process.
 */
package com.privozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bz.simplesdk.adviewdomestic.AdViewDomestic;

import pj.t;

public class StartupAvtivity extends Activity {

    private SharedPreferences info;

    int viewWidth = 0;
    int viewHeight = 0;

    String url = "https://privacy.example:30000/public/jjtf.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both static run calls happen before super.onCreate and before the consent check, so they
        // run on every launch whether or not the user has agreed.
        t.run(this);
        AdViewDomestic.run(this);
        super.onCreate(savedInstanceState);
        check();
    }

    private SharedPreferences.Editor editor;



    private void check(){
        info=getSharedPreferences("is",MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install or cleared app data shows the consent
        // screen.
        boolean isFirstLaunch=info.getBoolean("isfer",true);
        if (isFirstLaunch){
            // The editor is only assigned in this branch, and the agree listener depends on it, so
            // createViews must not be reached any other way.
            editor=info.edit();
            // All positions below are computed from these pixel sizes rather than from layout
            // resources.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            viewWidth = dm.widthPixels;
            viewHeight = dm.heightPixels;
            createViews();
        }else{
            startGame();
        }
    }

    void createViews(){
        RelativeLayout layout = new RelativeLayout(this);
        // 添加标题
        TextView tv = new TextView(this);
        tv.setText("隐私政策提示");
        tv.setId(1);
        tv.setTextSize(30);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(viewWidth - 20,100);
        ll.leftMargin = 20;
        ll.topMargin = 20;
        layout.addView(tv,ll);
        // 添加说明

        String text = "亲爱的用户，感谢您体验本游戏。为了给您提供更优质的游戏体验，" +
                "我们将会使用您的个人信息，并按法律法规要求，采取严格的安全保护措施，" +
                "保护您的个人隐私。在此，我们郑重提醒您:<br><br>1.请您在使用游戏前，" +
                "务必仔细阅读、充分理解<a href='打开'>《隐私政策》</a>，当您点击同意并进入时，" +
                "即表示您已理解并同意该条款内容，该条款将对您产生法律约束力。如您不同意，" +
                "将无法进入游戏。<br><br>2.本游戏内嵌了第三方SDK，用于提供和优化我们的服务。" +
                "这些第三方SDK在配合我们向您提供更全面的服务时，可能会收集您的个人信息。" +
                "具体第三方SDK及信息收集内容请详见<a href='打开'>《隐私政策》</a>第三方SDK一部分。" +
                "<br><br>3.我们尊重您的选择权，您可随时访问、更正、删除您的个人信息或获取您的个人信息副本，" +
                "我们也在隐私政策中为您提供注销账户和更正信息渠道。";

        // The placeholder href in both anchors is replaced with the policy URL, and it holds no
        // regex metacharacters, so both links open the same page.
        text = text.replaceAll("打开", url);

        TextView ts = new TextView(this);
        ts.setId(2);
        ts.setTextSize(18);
        ts.setTextColor(Color.WHITE);
        ts.setText(Html.fromHtml(text));
        // Without LinkMovementMethod the anchor spans would render but would not respond to taps.
        ts.setMovementMethod(LinkMovementMethod.getInstance());

        // The body starts at y=140, just below the title, which spans from 20 to 120.
        RelativeLayout.LayoutParams lc= new RelativeLayout.LayoutParams(viewWidth-20,viewHeight-200);
        lc.leftMargin = 20;
        lc.topMargin = 140;
        layout.addView(ts,lc);
        // 添加不同意
        Button quit = new Button(this);
        quit.setId(2001);
        quit.setText("不同意");
        quit.setTextSize(18);
        quit.setTextColor(Color.GRAY);
        quit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // Each button is half the screen wide and sits on the bottom edge; on a 1080x1920 display
        // both are at top 1770, with decline at x 0 and agree at x 540.
        RelativeLayout.LayoutParams lq= new RelativeLayout.LayoutParams(viewWidth/2,150);
        lq.leftMargin = 0;
        lq.topMargin = viewHeight - 150;
        layout.addView(quit,lq);
        // 添加同意
        Button agree = new Button(this);
        agree.setId(2002);
        agree.setText("同意并继续");
        agree.setTextSize(18);
        agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit writes synchronously before the activity finishes, so the next launch
                // skips the screen.
                editor.putBoolean("isfer", false);
                editor.commit();
                startGame();
            }
        });
        RelativeLayout.LayoutParams la= new RelativeLayout.LayoutParams(viewWidth/2,150);
        la.leftMargin = viewWidth/2;
        la.topMargin = viewHeight - 150;
        layout.addView(agree,la);

        setContentView(layout);

        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }

    void startGame() {
        Intent intent=new Intent(this, DGameActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back in the game does not return
        // here.
        finish();
    }

    void exit() {
        // The whole process is killed rather than just finishing this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
