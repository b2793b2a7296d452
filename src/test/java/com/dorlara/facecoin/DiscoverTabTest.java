package com.dorlara.facecoin;

import android.view.View;
import android.widget.EditText;

import com.dorlara.facecoin.activity.CompanyAuthActivity;
import com.dorlara.facecoin.server.DiscoverRoutes;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DiscoverTabTest extends AppTestCase {

    @Test
    public void companyAuthRefusesAWrongCodeThenGoesUnderReview() {
        Store.User ann = signIn("ann", true, 0);
        CompanyAuthActivity activity = start(CompanyAuthActivity.class);
        EditText code = (EditText) activity.findViewById(R.id.edit_authCode);
        code.setText("123");
        activity.findViewById(R.id.btn_auth).performClick();
        waitUntil("the refusal", () -> activity.findViewById(R.id.ll_dialog).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_ok).performClick();

        code.setText("1001001");
        activity.findViewById(R.id.btn_auth).performClick();
        waitUntil("under review", () -> activity.findViewById(R.id.txt_auditing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_dialog).getVisibility());
        assertEquals(2, (int) server.module(DiscoverRoutes.class).authState.get(ann.id));
    }
}
