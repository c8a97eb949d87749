/*
 * Stores, changes and reads rows of the `tbl_ui_language` table through Room, mapping each row to
 * and from a UIStringData object with one integer id and 88 text columns. The constructor builds
 * four reusable statement helpers over one RoomDatabase: an insert, a delete by id, an update by
 * id, and a delete of every row. The four write methods each run one of these inside their own
 * transaction and commit only if the statement returns without throwing. getUIString runs a plain
 * select, matches columns by name, and copies each row into a new object in cursor order.
 */
package com.obmetro.gmm.data.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the UIStringData DAO by hand-binding every column, so the column list in each SQL
 * string, the placeholder numbers in each bind method and the column names read back in
 * getUIString must all describe the same 89 columns. Adding, renaming or reordering a field means
 * changing all of these places together, or rows will shift values between columns or fail to
 * load.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UIStringDAO_Impl implements UIStringDAO {
  // The one database handle that every adapter, the shared delete-all statement and getUIString
  // work through. Transactions begun here cover the statements the adapters run, which is how each
  // write method makes its change commit or roll back as a unit.
  private final RoomDatabase __db;

  // Holds the INSERT statement and its binder. addUIString hands each object to it, and Room
  // compiles the statement when it is first needed and reuses it for later inserts.
  private final EntityInsertionAdapter<UIStringData> __insertionAdapterOfUIStringData;

  // Holds the DELETE-by-id statement. Only the id of the object passed to deleteUIString matters
  // to it; every other field is ignored.
  private final EntityDeletionOrUpdateAdapter<UIStringData> __deletionAdapterOfUIStringData;

  // Holds the UPDATE-by-id statement. It rewrites all 89 columns of the row whose id matches, so
  // whatever the object holds, nulls included, replaces what the row held.
  private final EntityDeletionOrUpdateAdapter<UIStringData> __updateAdapterOfUIStringData;

  // A single reusable compiled statement for removing every row. deleteAll borrows it with acquire
  // and must hand it back with release, so it is not rebuilt on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires the helpers to the database; no SQL runs here. Each createQuery string below is
  // fetched by Room when a statement is first compiled, so a broken SQL string shows up on the
  // first call that uses it, not at construction.
  public UIStringDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion helper pairs the INSERT text with a bind method that fills its placeholders
    // from one UIStringData; Room calls bind each time before executing the insert.
    this.__insertionAdapterOfUIStringData = new EntityInsertionAdapter<UIStringData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash, such as an id already present, stop the statement and
        // throw rather than replace or skip the row. nullif(?, 0) turns an id of 0 into NULL
        // before it reaches the table, so an object whose id is 0 is stored under the table's own
        // key rule, while an id of 7 is written as 7 and aborts if a row 7 already exists.
        return "INSERT OR ABORT INTO `tbl_ui_language` (`id`,`aboutUs`,`addToCart`,`agreeTerms`,`amount`,`apply`,`brand`,`cart`,`category`,`changePassword`,`checkout`,`closeApp`,`comment`,`complaint`,`condition`,`confirmPassword`,`continueX`,`continueCta`,`coupon`,`date`,`deliverMethod`,`details`,`discountProducts`,`emailAddress`,`enterPhone`,`enterPhoneAssocia`,`errorCode`,`errorCodeMessage`,`exit`,`featuredProducts`,`forceUpdate`,`forgotPassword`,`forgotPasswordTitle`,`fullName`,`goToPlayStore`,`haveAccLoginHere`,`home`,`items`,`login`,`logout`,`machineModelName`,`modelNumber`,`myOrderList`,`myOrders`,`name`,`newPassword`,`no`,`noOrder`,`oldPassword`,`orderId`,`orderItemTitle`,`password`,`paymentMethod`,`personalDetails`,`phone`,`plsEnterOtp`,`price`,`productNo`,`profile`,`quantity`,`registerHere`,`registerTitle`,`remark`,`removeAll`,`requestNewOtp`,`resetPassword`,`search`,`serialNo`,`service`,`serviceDetailTitle`,`serviceId`,`serviceList`,`serviceRequest`,`shippingAddress`,`showDetail`,`status`,`subTotal`,`submit`,`termsAndConditions`,`topCategories`,`total`,`update`,`updateProfile`,`verificationOtpTitle`,`verify`,`version`,`viewAll`,`yes`,`yourCartSummery`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder n must carry the value of the nth column named in the INSERT text. Number 1 is
      // the id, and numbers 2 through 89 are the text fields in that same order. A gap or swap
      // here silently stores a value in the wrong column, because every text column has the same
      // type.
      @Override
      public void bind(SupportSQLiteStatement stmt, UIStringData value) {
        // The id goes in as a plain number with no null check, since it is a primitive. The nullif
        // in the SQL, not this line, decides that 0 means "no id given".
        stmt.bindLong(1, value.getId());
        // Every text field is checked before binding because the platform's bindString does not
        // accept null. A null getter result is stored as SQL NULL, and getUIString later reads it
        // back as null, so absent strings make the round trip unchanged.
        if (value.getAboutUs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAboutUs());
        }
        if (value.getAddToCart() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddToCart());
        }
        if (value.getAgreeTerms() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAgreeTerms());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount());
        }
        if (value.getApply() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApply());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBrand());
        }
        if (value.getCart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCart());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategory());
        }
        if (value.getChangePassword() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChangePassword());
        }
        if (value.getCheckout() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCheckout());
        }
        if (value.getCloseApp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCloseApp());
        }
        if (value.getComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComment());
        }
        if (value.getComplaint() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getComplaint());
        }
        if (value.getCondition() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCondition());
        }
        if (value.getConfirmPassword() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConfirmPassword());
        }
        // continueX is bound at 17 and continueCta at 18 because that is their order in the column
        // list, even though it is not alphabetical. Following the list rather than the names keeps
        // the pairing right.
        if (value.getContinueX() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContinueX());
        }
        if (value.getContinueCta() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContinueCta());
        }
        if (value.getCoupon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCoupon());
        }
        // The date field is bound as text exactly as the getter returns it. No parsing or
        // formatting happens here, so the table keeps whatever string the object carried.
        if (value.getDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDate());
        }
        if (value.getDeliverMethod() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeliverMethod());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDetails());
        }
        if (value.getDiscountProducts() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDiscountProducts());
        }
        if (value.getEmailAddress() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEmailAddress());
        }
        if (value.getEnterPhone() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEnterPhone());
        }
        if (value.getEnterPhoneAssocia() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getEnterPhoneAssocia());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getErrorCode());
        }
        if (value.getErrorCodeMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getErrorCodeMessage());
        }
        if (value.getExit() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExit());
        }
        if (value.getFeaturedProducts() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFeaturedProducts());
        }
        // forceUpdate is stored as text like every other non-id field. Any meaning a caller gives
        // it, such as a flag, is not checked or converted on the way in.
        if (value.getForceUpdate() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getForceUpdate());
        }
        if (value.getForgotPassword() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getForgotPassword());
        }
        if (value.getForgotPasswordTitle() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getForgotPasswordTitle());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getFullName());
        }
        if (value.getGoToPlayStore() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getGoToPlayStore());
        }
        if (value.getHaveAccLoginHere() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getHaveAccLoginHere());
        }
        if (value.getHome() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getHome());
        }
        if (value.getItems() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getItems());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLogin());
        }
        if (value.getLogout() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getLogout());
        }
        if (value.getMachineModelName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMachineModelName());
        }
        if (value.getModelNumber() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getModelNumber());
        }
        if (value.getMyOrderList() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getMyOrderList());
        }
        if (value.getMyOrders() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getMyOrders());
        }
        if (value.getName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getName());
        }
        if (value.getNewPassword() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getNewPassword());
        }
        // Position 47 belongs to the column named `no`. That name is an SQL keyword, and the
        // backticks around every name in the INSERT text are what let it be used as a column.
        if (value.getNo() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getNo());
        }
        if (value.getNoOrder() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getNoOrder());
        }
        if (value.getOldPassword() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getOldPassword());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getOrderId());
        }
        if (value.getOrderItemTitle() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getOrderItemTitle());
        }
        // password sits at 52, between orderItemTitle at 51 and paymentMethod at 53, matching the
        // 52nd name in the list. Checking a neighbour on each side like this is a quick way to
        // confirm alignment after an edit.
        if (value.getPassword() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getPassword());
        }
        if (value.getPaymentMethod() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getPaymentMethod());
        }
        if (value.getPersonalDetails() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getPersonalDetails());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getPhone());
        }
        if (value.getPlsEnterOtp() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getPlsEnterOtp());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getPrice());
        }
        if (value.getProductNo() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getProductNo());
        }
        if (value.getProfile() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getProfile());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getQuantity());
        }
        if (value.getRegisterHere() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getRegisterHere());
        }
        if (value.getRegisterTitle() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getRegisterTitle());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getRemark());
        }
        if (value.getRemoveAll() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getRemoveAll());
        }
        if (value.getRequestNewOtp() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getRequestNewOtp());
        }
        if (value.getResetPassword() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getResetPassword());
        }
        if (value.getSearch() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getSearch());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getSerialNo());
        }
        if (value.getService() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getService());
        }
        if (value.getServiceDetailTitle() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getServiceDetailTitle());
        }
        if (value.getServiceId() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getServiceId());
        }
        if (value.getServiceList() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getServiceList());
        }
        if (value.getServiceRequest() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getServiceRequest());
        }
        if (value.getShippingAddress() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getShippingAddress());
        }
        if (value.getShowDetail() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getShowDetail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getStatus());
        }
        if (value.getSubTotal() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, value.getSubTotal());
        }
        if (value.getSubmit() == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.getSubmit());
        }
        if (value.getTermsAndConditions() == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.getTermsAndConditions());
        }
        if (value.getTopCategories() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.getTopCategories());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.getTotal());
        }
        // Position 82 is the `update` column, another keyword that only works as a column name
        // because the SQL quotes it.
        if (value.getUpdate() == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.getUpdate());
        }
        if (value.getUpdateProfile() == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.getUpdateProfile());
        }
        if (value.getVerificationOtpTitle() == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.getVerificationOtpTitle());
        }
        if (value.getVerify() == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindString(85, value.getVerify());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindString(86, value.getVersion());
        }
        if (value.getViewAll() == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindString(87, value.getViewAll());
        }
        if (value.getYes() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindString(88, value.getYes());
        }
        // yourCartSummery at 89 is the last placeholder. The VALUES clause has nullif(?, 0) plus
        // 88 more question marks, 89 in total, so adding a field needs one more placeholder in the
        // SQL as well as one more bind here.
        if (value.getYourCartSummery() == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.getYourCartSummery());
        }
      }
    };
    // The deletion helper removes a row by id. When the delete is run through handle it returns
    // how many rows it removed, which is 0 when no row has that id.
    this.__deletionAdapterOfUIStringData = new EntityDeletionOrUpdateAdapter<UIStringData>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so two objects with the same id delete the same row whatever their
        // text fields say.
        return "DELETE FROM `tbl_ui_language` WHERE `id` = ?";
      }

      // Binds just the one placeholder. Unlike the insert, there is no nullif here, so an object
      // with id 0 deletes only a row whose stored id is 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, UIStringData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update helper rewrites a row found by id. It uses the same statement class as deletion
    // because both run one statement per object and report the number of rows changed.
    this.__updateAdapterOfUIStringData = new EntityDeletionOrUpdateAdapter<UIStringData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash stop the statement and throw instead of resolving it.
        // The SET list names all 89 columns, id included, in the same order as the INSERT list,
        // and the WHERE clause adds a 90th placeholder.
        return "UPDATE OR ABORT `tbl_ui_language` SET `id` = ?,`aboutUs` = ?,`addToCart` = ?,`agreeTerms` = ?,`amount` = ?,`apply` = ?,`brand` = ?,`cart` = ?,`category` = ?,`changePassword` = ?,`checkout` = ?,`closeApp` = ?,`comment` = ?,`complaint` = ?,`condition` = ?,`confirmPassword` = ?,`continueX` = ?,`continueCta` = ?,`coupon` = ?,`date` = ?,`deliverMethod` = ?,`details` = ?,`discountProducts` = ?,`emailAddress` = ?,`enterPhone` = ?,`enterPhoneAssocia` = ?,`errorCode` = ?,`errorCodeMessage` = ?,`exit` = ?,`featuredProducts` = ?,`forceUpdate` = ?,`forgotPassword` = ?,`forgotPasswordTitle` = ?,`fullName` = ?,`goToPlayStore` = ?,`haveAccLoginHere` = ?,`home` = ?,`items` = ?,`login` = ?,`logout` = ?,`machineModelName` = ?,`modelNumber` = ?,`myOrderList` = ?,`myOrders` = ?,`name` = ?,`newPassword` = ?,`no` = ?,`noOrder` = ?,`oldPassword` = ?,`orderId` = ?,`orderItemTitle` = ?,`password` = ?,`paymentMethod` = ?,`personalDetails` = ?,`phone` = ?,`plsEnterOtp` = ?,`price` = ?,`productNo` = ?,`profile` = ?,`quantity` = ?,`registerHere` = ?,`registerTitle` = ?,`remark` = ?,`removeAll` = ?,`requestNewOtp` = ?,`resetPassword` = ?,`search` = ?,`serialNo` = ?,`service` = ?,`serviceDetailTitle` = ?,`serviceId` = ?,`serviceList` = ?,`serviceRequest` = ?,`shippingAddress` = ?,`showDetail` = ?,`status` = ?,`subTotal` = ?,`submit` = ?,`termsAndConditions` = ?,`topCategories` = ?,`total` = ?,`update` = ?,`updateProfile` = ?,`verificationOtpTitle` = ?,`verify` = ?,`version` = ?,`viewAll` = ?,`yes` = ?,`yourCartSummery` = ? WHERE `id` = ?";
      }

      // Positions 1 to 89 follow the same field order as the insert bind, and position 90 fills
      // the WHERE clause. If this order and the SET list drift apart, the update writes values
      // into the wrong columns of the matched row.
      @Override
      public void bind(SupportSQLiteStatement stmt, UIStringData value) {
        // The id in SET gets the same value as the id in WHERE at 90, so the row keeps its key.
        // For an object with id 5, the statement sets id to 5 where id is 5, and only its text
        // columns can actually change.
        stmt.bindLong(1, value.getId());
        // A null field writes NULL over whatever the row held. An object loaded with only some
        // strings and then passed to updateUIString will clear every column it left null, not
        // leave them as they were.
        if (value.getAboutUs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAboutUs());
        }
        if (value.getAddToCart() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddToCart());
        }
        if (value.getAgreeTerms() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAgreeTerms());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount());
        }
        if (value.getApply() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApply());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBrand());
        }
        if (value.getCart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCart());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategory());
        }
        if (value.getChangePassword() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChangePassword());
        }
        if (value.getCheckout() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCheckout());
        }
        if (value.getCloseApp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCloseApp());
        }
        if (value.getComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComment());
        }
        if (value.getComplaint() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getComplaint());
        }
        if (value.getCondition() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCondition());
        }
        if (value.getConfirmPassword() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getConfirmPassword());
        }
        // continueX at 17 and continueCta at 18 mirror the insert bind. Both lists must keep that
        // non-alphabetical order together.
        if (value.getContinueX() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContinueX());
        }
        if (value.getContinueCta() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContinueCta());
        }
        if (value.getCoupon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCoupon());
        }
        if (value.getDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDate());
        }
        if (value.getDeliverMethod() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeliverMethod());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDetails());
        }
        if (value.getDiscountProducts() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDiscountProducts());
        }
        if (value.getEmailAddress() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEmailAddress());
        }
        if (value.getEnterPhone() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEnterPhone());
        }
        if (value.getEnterPhoneAssocia() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getEnterPhoneAssocia());
        }
        if (value.getErrorCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getErrorCode());
        }
        if (value.getErrorCodeMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getErrorCodeMessage());
        }
        if (value.getExit() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExit());
        }
        if (value.getFeaturedProducts() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFeaturedProducts());
        }
        if (value.getForceUpdate() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getForceUpdate());
        }
        if (value.getForgotPassword() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getForgotPassword());
        }
        if (value.getForgotPasswordTitle() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getForgotPasswordTitle());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getFullName());
        }
        if (value.getGoToPlayStore() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getGoToPlayStore());
        }
        if (value.getHaveAccLoginHere() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getHaveAccLoginHere());
        }
        if (value.getHome() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getHome());
        }
        if (value.getItems() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getItems());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLogin());
        }
        if (value.getLogout() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getLogout());
        }
        if (value.getMachineModelName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMachineModelName());
        }
        if (value.getModelNumber() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getModelNumber());
        }
        if (value.getMyOrderList() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getMyOrderList());
        }
        if (value.getMyOrders() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getMyOrders());
        }
        if (value.getName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getName());
        }
        if (value.getNewPassword() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getNewPassword());
        }
        // Position 47 is again the quoted `no` column, here in the SET list.
        if (value.getNo() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getNo());
        }
        if (value.getNoOrder() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getNoOrder());
        }
        if (value.getOldPassword() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getOldPassword());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getOrderId());
        }
        if (value.getOrderItemTitle() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getOrderItemTitle());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getPassword());
        }
        if (value.getPaymentMethod() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getPaymentMethod());
        }
        if (value.getPersonalDetails() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getPersonalDetails());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getPhone());
        }
        if (value.getPlsEnterOtp() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getPlsEnterOtp());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getPrice());
        }
        if (value.getProductNo() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getProductNo());
        }
        if (value.getProfile() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getProfile());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getQuantity());
        }
        if (value.getRegisterHere() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getRegisterHere());
        }
        if (value.getRegisterTitle() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getRegisterTitle());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getRemark());
        }
        if (value.getRemoveAll() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getRemoveAll());
        }
        if (value.getRequestNewOtp() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getRequestNewOtp());
        }
        if (value.getResetPassword() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getResetPassword());
        }
        if (value.getSearch() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getSearch());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getSerialNo());
        }
        if (value.getService() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getService());
        }
        if (value.getServiceDetailTitle() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getServiceDetailTitle());
        }
        if (value.getServiceId() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getServiceId());
        }
        if (value.getServiceList() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getServiceList());
        }
        if (value.getServiceRequest() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getServiceRequest());
        }
        if (value.getShippingAddress() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getShippingAddress());
        }
        if (value.getShowDetail() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getShowDetail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getStatus());
        }
        if (value.getSubTotal() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, value.getSubTotal());
        }
        if (value.getSubmit() == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.getSubmit());
        }
        if (value.getTermsAndConditions() == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindString(79, value.getTermsAndConditions());
        }
        if (value.getTopCategories() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.getTopCategories());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.getTotal());
        }
        // Position 82 sets the quoted `update` column. The keyword only appears as a column name
        // inside backticks, so the SQL still parses.
        if (value.getUpdate() == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindString(82, value.getUpdate());
        }
        if (value.getUpdateProfile() == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.getUpdateProfile());
        }
        if (value.getVerificationOtpTitle() == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindString(84, value.getVerificationOtpTitle());
        }
        if (value.getVerify() == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindString(85, value.getVerify());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindString(86, value.getVersion());
        }
        if (value.getViewAll() == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindString(87, value.getViewAll());
        }
        if (value.getYes() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindString(88, value.getYes());
        }
        // yourCartSummery at 89 is the last SET value. The next bind fills the separate WHERE
        // placeholder, which is why the update has one more placeholder than the insert.
        if (value.getYourCartSummery() == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.getYourCartSummery());
        }
        // The WHERE id repeats the value bound at 1. If no row has this id, the statement changes
        // nothing and raises no error.
        stmt.bindLong(90, value.getId());
      }
    };
    // A shared statement with no arguments, used only by deleteAll. Room keeps one compiled copy
    // and hands out another only when that copy is already in use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed, and an empty table is
        // left empty without error.
        final String _query = "DELETE FROM tbl_ui_language";
        return _query;
      }
    };
  }

  // Inserts one object as one committed transaction. If the insert throws, for example because OR
  // ABORT hit an existing id, the success mark is never set and endTransaction rolls the change
  // back before the exception reaches the caller.
  @Override
  public void addUIString(final UIStringData uiStringData) {
    // Throws if the call comes from a coroutine context inherited from a suspending Room
    // transaction but is not running on that transaction's thread, rather than running the insert
    // outside it.
    __db.assertNotSuspendingTransaction();
    // Opens a write transaction. If the caller is already inside one, this joins it, and the
    // change becomes final only when the outer transaction commits.
    __db.beginTransaction();
    try {
      // The adapter borrows its compiled INSERT, runs bind for this object, executes it and
      // returns the statement to its pool. Any exception passes straight to the finally block.
      __insertionAdapterOfUIStringData.insert(uiStringData);
      // Marks the transaction for commit. This is reached only after the insert returned, which is
      // what ties a commit to success.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful, otherwise rolls back. Because it sits in
      // finally, the transaction is closed on both paths and the database is not left holding it
      // open.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the given object, inside its own transaction. A missing row
  // is not an error: the statement removes nothing and the method still commits.
  @Override
  public void deleteUIString(final UIStringData uiStringData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id, runs the DELETE and returns the number of rows removed. That count is
      // dropped here, so a caller cannot tell a removed row from an absent one.
      __deletionAdapterOfUIStringData.handle(uiStringData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row with the object's id, using the same commit-or-rollback steps
  // as the other write methods. A matching row is changed; a missing one leaves the table as it
  // was.
  @Override
  public void updateUIString(final UIStringData uiStringData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like the delete, handle returns the number of rows changed, 0 or more, and the method does
      // not pass that count on.
      __updateAdapterOfUIStringData.handle(uiStringData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in one transaction. The shared statement is borrowed before the transaction
  // begins and given back only after it ends, so it is never returned while still part of an open
  // transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the one compiled copy if it is free, or a fresh one if another call holds
    // it. Either way, the same object must be passed to release below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional DELETE. The count it returns is not used, so deleting from an empty
      // table looks the same as deleting many rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared slot even when the delete threw. Skipping this would
      // leave the shared copy marked as taken, so later deleteAll calls would compile a new
      // statement each time.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Loads every row into a new list of UIStringData. There is no filter, so the list holds the
  // whole table, and an empty table gives an empty list rather than null.
  @Override
  public List<UIStringData> getUIString() {
    // No ORDER BY is given, so rows come back in whatever order SQLite returns them. Callers that
    // expect one row per language or a fixed order must arrange that themselves.
    final String _sql = "SELECT * FROM tbl_ui_language";
    // Borrows a query object from Room's shared pool. The 0 is its argument count, which matches
    // the SQL having no placeholders. It is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same coroutine-context check as the write methods, made before the query opens its
    // cursor.
    __db.assertNotSuspendingTransaction();
    // Runs the select with no transaction around it. false means the cursor is used as returned
    // rather than copied into memory first, and null means the query cannot be cancelled part way.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, by name, before the loop, so the table's physical
      // column order does not matter to this method. Any of the 89 names missing from the result
      // makes this lookup throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAboutUs = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutUs");
      final int _cursorIndexOfAddToCart = CursorUtil.getColumnIndexOrThrow(_cursor, "addToCart");
      final int _cursorIndexOfAgreeTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "agreeTerms");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfApply = CursorUtil.getColumnIndexOrThrow(_cursor, "apply");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfCart = CursorUtil.getColumnIndexOrThrow(_cursor, "cart");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfChangePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "changePassword");
      final int _cursorIndexOfCheckout = CursorUtil.getColumnIndexOrThrow(_cursor, "checkout");
      final int _cursorIndexOfCloseApp = CursorUtil.getColumnIndexOrThrow(_cursor, "closeApp");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfComplaint = CursorUtil.getColumnIndexOrThrow(_cursor, "complaint");
      final int _cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "condition");
      final int _cursorIndexOfConfirmPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmPassword");
      final int _cursorIndexOfContinueX = CursorUtil.getColumnIndexOrThrow(_cursor, "continueX");
      final int _cursorIndexOfContinueCta = CursorUtil.getColumnIndexOrThrow(_cursor, "continueCta");
      final int _cursorIndexOfCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDeliverMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverMethod");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfDiscountProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "discountProducts");
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emailAddress");
      final int _cursorIndexOfEnterPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "enterPhone");
      final int _cursorIndexOfEnterPhoneAssocia = CursorUtil.getColumnIndexOrThrow(_cursor, "enterPhoneAssocia");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfErrorCodeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCodeMessage");
      final int _cursorIndexOfExit = CursorUtil.getColumnIndexOrThrow(_cursor, "exit");
      final int _cursorIndexOfFeaturedProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredProducts");
      final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
      final int _cursorIndexOfForgotPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "forgotPassword");
      final int _cursorIndexOfForgotPasswordTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "forgotPasswordTitle");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfGoToPlayStore = CursorUtil.getColumnIndexOrThrow(_cursor, "goToPlayStore");
      final int _cursorIndexOfHaveAccLoginHere = CursorUtil.getColumnIndexOrThrow(_cursor, "haveAccLoginHere");
      final int _cursorIndexOfHome = CursorUtil.getColumnIndexOrThrow(_cursor, "home");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "logout");
      final int _cursorIndexOfMachineModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "machineModelName");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNumber");
      final int _cursorIndexOfMyOrderList = CursorUtil.getColumnIndexOrThrow(_cursor, "myOrderList");
      final int _cursorIndexOfMyOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "myOrders");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNewPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "newPassword");
      // The keyword columns such as `no` are looked up by their bare names. Quoting matters only
      // inside SQL text, not in the cursor's column names.
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfNoOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "noOrder");
      final int _cursorIndexOfOldPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "oldPassword");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderItemTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "orderItemTitle");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
      final int _cursorIndexOfPersonalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "personalDetails");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPlsEnterOtp = CursorUtil.getColumnIndexOrThrow(_cursor, "plsEnterOtp");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfProductNo = CursorUtil.getColumnIndexOrThrow(_cursor, "productNo");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfRegisterHere = CursorUtil.getColumnIndexOrThrow(_cursor, "registerHere");
      final int _cursorIndexOfRegisterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTitle");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfRemoveAll = CursorUtil.getColumnIndexOrThrow(_cursor, "removeAll");
      final int _cursorIndexOfRequestNewOtp = CursorUtil.getColumnIndexOrThrow(_cursor, "requestNewOtp");
      final int _cursorIndexOfResetPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "resetPassword");
      final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfServiceDetailTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDetailTitle");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfServiceList = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceList");
      final int _cursorIndexOfServiceRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceRequest");
      final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
      final int _cursorIndexOfShowDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "showDetail");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subTotal");
      final int _cursorIndexOfSubmit = CursorUtil.getColumnIndexOrThrow(_cursor, "submit");
      final int _cursorIndexOfTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "termsAndConditions");
      final int _cursorIndexOfTopCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "topCategories");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      // `update` is found the same way. If a column is renamed in the table, the string here, the
      // INSERT list and the UPDATE list must all change with it.
      final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "update");
      final int _cursorIndexOfUpdateProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "updateProfile");
      final int _cursorIndexOfVerificationOtpTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "verificationOtpTitle");
      final int _cursorIndexOfVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "verify");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfViewAll = CursorUtil.getColumnIndexOrThrow(_cursor, "viewAll");
      final int _cursorIndexOfYes = CursorUtil.getColumnIndexOrThrow(_cursor, "yes");
      final int _cursorIndexOfYourCartSummery = CursorUtil.getColumnIndexOrThrow(_cursor, "yourCartSummery");
      // The list is sized to the cursor's row count, so with 3 rows it starts with room for
      // exactly 3 objects and no growth happens during the loop.
      final List<UIStringData> _result = new ArrayList<UIStringData>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once past the last, so every row
      // is visited once, and an empty result skips the loop.
      while(_cursor.moveToNext()) {
        final UIStringData _item;
        // A fresh object per row, so entries in the returned list never share state with each
        // other or with objects passed to the write methods.
        _item = new UIStringData();
        final int _tmpId;
        // The id is read as an int to match the setter. Unlike the insert, nothing maps NULL or 0
        // here: a stored id of 0 comes back as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAboutUs;
        // getString returns null for an SQL NULL, so a field stored as null by the insert or
        // update comes back as null, not as an empty string.
        _tmpAboutUs = _cursor.getString(_cursorIndexOfAboutUs);
        _item.setAboutUs(_tmpAboutUs);
        final String _tmpAddToCart;
        _tmpAddToCart = _cursor.getString(_cursorIndexOfAddToCart);
        _item.setAddToCart(_tmpAddToCart);
        final String _tmpAgreeTerms;
        _tmpAgreeTerms = _cursor.getString(_cursorIndexOfAgreeTerms);
        _item.setAgreeTerms(_tmpAgreeTerms);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpApply;
        _tmpApply = _cursor.getString(_cursorIndexOfApply);
        _item.setApply(_tmpApply);
        final String _tmpBrand;
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        _item.setBrand(_tmpBrand);
        final String _tmpCart;
        _tmpCart = _cursor.getString(_cursorIndexOfCart);
        _item.setCart(_tmpCart);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpChangePassword;
        _tmpChangePassword = _cursor.getString(_cursorIndexOfChangePassword);
        _item.setChangePassword(_tmpChangePassword);
        final String _tmpCheckout;
        _tmpCheckout = _cursor.getString(_cursorIndexOfCheckout);
        _item.setCheckout(_tmpCheckout);
        final String _tmpCloseApp;
        _tmpCloseApp = _cursor.getString(_cursorIndexOfCloseApp);
        _item.setCloseApp(_tmpCloseApp);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpComplaint;
        _tmpComplaint = _cursor.getString(_cursorIndexOfComplaint);
        _item.setComplaint(_tmpComplaint);
        final String _tmpCondition;
        _tmpCondition = _cursor.getString(_cursorIndexOfCondition);
        _item.setCondition(_tmpCondition);
        final String _tmpConfirmPassword;
        _tmpConfirmPassword = _cursor.getString(_cursorIndexOfConfirmPassword);
        _item.setConfirmPassword(_tmpConfirmPassword);
        final String _tmpContinueX;
        _tmpContinueX = _cursor.getString(_cursorIndexOfContinueX);
        // continueX is read by its own index, found by name, so its neighbour continueCta cannot
        // be mixed up with it on read even though their bind positions sit side by side.
        _item.setContinueX(_tmpContinueX);
        final String _tmpContinueCta;
        _tmpContinueCta = _cursor.getString(_cursorIndexOfContinueCta);
        _item.setContinueCta(_tmpContinueCta);
        final String _tmpCoupon;
        _tmpCoupon = _cursor.getString(_cursorIndexOfCoupon);
        _item.setCoupon(_tmpCoupon);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpDeliverMethod;
        _tmpDeliverMethod = _cursor.getString(_cursorIndexOfDeliverMethod);
        _item.setDeliverMethod(_tmpDeliverMethod);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpDiscountProducts;
        _tmpDiscountProducts = _cursor.getString(_cursorIndexOfDiscountProducts);
        _item.setDiscountProducts(_tmpDiscountProducts);
        final String _tmpEmailAddress;
        _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
        _item.setEmailAddress(_tmpEmailAddress);
        final String _tmpEnterPhone;
        _tmpEnterPhone = _cursor.getString(_cursorIndexOfEnterPhone);
        _item.setEnterPhone(_tmpEnterPhone);
        final String _tmpEnterPhoneAssocia;
        _tmpEnterPhoneAssocia = _cursor.getString(_cursorIndexOfEnterPhoneAssocia);
        _item.setEnterPhoneAssocia(_tmpEnterPhoneAssocia);
        final String _tmpErrorCode;
        _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        _item.setErrorCode(_tmpErrorCode);
        final String _tmpErrorCodeMessage;
        _tmpErrorCodeMessage = _cursor.getString(_cursorIndexOfErrorCodeMessage);
        _item.setErrorCodeMessage(_tmpErrorCodeMessage);
        final String _tmpExit;
        _tmpExit = _cursor.getString(_cursorIndexOfExit);
        _item.setExit(_tmpExit);
        final String _tmpFeaturedProducts;
        _tmpFeaturedProducts = _cursor.getString(_cursorIndexOfFeaturedProducts);
        _item.setFeaturedProducts(_tmpFeaturedProducts);
        final String _tmpForceUpdate;
        _tmpForceUpdate = _cursor.getString(_cursorIndexOfForceUpdate);
        _item.setForceUpdate(_tmpForceUpdate);
        final String _tmpForgotPassword;
        _tmpForgotPassword = _cursor.getString(_cursorIndexOfForgotPassword);
        _item.setForgotPassword(_tmpForgotPassword);
        final String _tmpForgotPasswordTitle;
        _tmpForgotPasswordTitle = _cursor.getString(_cursorIndexOfForgotPasswordTitle);
        _item.setForgotPasswordTitle(_tmpForgotPasswordTitle);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _item.setFullName(_tmpFullName);
        final String _tmpGoToPlayStore;
        _tmpGoToPlayStore = _cursor.getString(_cursorIndexOfGoToPlayStore);
        _item.setGoToPlayStore(_tmpGoToPlayStore);
        final String _tmpHaveAccLoginHere;
        _tmpHaveAccLoginHere = _cursor.getString(_cursorIndexOfHaveAccLoginHere);
        _item.setHaveAccLoginHere(_tmpHaveAccLoginHere);
        final String _tmpHome;
        _tmpHome = _cursor.getString(_cursorIndexOfHome);
        _item.setHome(_tmpHome);
        final String _tmpItems;
        _tmpItems = _cursor.getString(_cursorIndexOfItems);
        _item.setItems(_tmpItems);
        final String _tmpLogin;
        _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        _item.setLogin(_tmpLogin);
        final String _tmpLogout;
        _tmpLogout = _cursor.getString(_cursorIndexOfLogout);
        _item.setLogout(_tmpLogout);
        final String _tmpMachineModelName;
        _tmpMachineModelName = _cursor.getString(_cursorIndexOfMachineModelName);
        _item.setMachineModelName(_tmpMachineModelName);
        final String _tmpModelNumber;
        _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        _item.setModelNumber(_tmpModelNumber);
        final String _tmpMyOrderList;
        _tmpMyOrderList = _cursor.getString(_cursorIndexOfMyOrderList);
        _item.setMyOrderList(_tmpMyOrderList);
        final String _tmpMyOrders;
        _tmpMyOrders = _cursor.getString(_cursorIndexOfMyOrders);
        _item.setMyOrders(_tmpMyOrders);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNewPassword;
        _tmpNewPassword = _cursor.getString(_cursorIndexOfNewPassword);
        _item.setNewPassword(_tmpNewPassword);
        final String _tmpNo;
        _tmpNo = _cursor.getString(_cursorIndexOfNo);
        // The `no` column is read by its looked-up index like every other text field, with no
        // special handling for the keyword name.
        _item.setNo(_tmpNo);
        final String _tmpNoOrder;
        _tmpNoOrder = _cursor.getString(_cursorIndexOfNoOrder);
        _item.setNoOrder(_tmpNoOrder);
        final String _tmpOldPassword;
        _tmpOldPassword = _cursor.getString(_cursorIndexOfOldPassword);
        _item.setOldPassword(_tmpOldPassword);
        final String _tmpOrderId;
        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final String _tmpOrderItemTitle;
        _tmpOrderItemTitle = _cursor.getString(_cursorIndexOfOrderItemTitle);
        _item.setOrderItemTitle(_tmpOrderItemTitle);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final String _tmpPaymentMethod;
        _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
        _item.setPaymentMethod(_tmpPaymentMethod);
        final String _tmpPersonalDetails;
        _tmpPersonalDetails = _cursor.getString(_cursorIndexOfPersonalDetails);
        _item.setPersonalDetails(_tmpPersonalDetails);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpPlsEnterOtp;
        _tmpPlsEnterOtp = _cursor.getString(_cursorIndexOfPlsEnterOtp);
        _item.setPlsEnterOtp(_tmpPlsEnterOtp);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpProductNo;
        _tmpProductNo = _cursor.getString(_cursorIndexOfProductNo);
        _item.setProductNo(_tmpProductNo);
        final String _tmpProfile;
        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpRegisterHere;
        _tmpRegisterHere = _cursor.getString(_cursorIndexOfRegisterHere);
        _item.setRegisterHere(_tmpRegisterHere);
        final String _tmpRegisterTitle;
        _tmpRegisterTitle = _cursor.getString(_cursorIndexOfRegisterTitle);
        _item.setRegisterTitle(_tmpRegisterTitle);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpRemoveAll;
        _tmpRemoveAll = _cursor.getString(_cursorIndexOfRemoveAll);
        _item.setRemoveAll(_tmpRemoveAll);
        final String _tmpRequestNewOtp;
        _tmpRequestNewOtp = _cursor.getString(_cursorIndexOfRequestNewOtp);
        _item.setRequestNewOtp(_tmpRequestNewOtp);
        final String _tmpResetPassword;
        _tmpResetPassword = _cursor.getString(_cursorIndexOfResetPassword);
        _item.setResetPassword(_tmpResetPassword);
        final String _tmpSearch;
        _tmpSearch = _cursor.getString(_cursorIndexOfSearch);
        _item.setSearch(_tmpSearch);
        final String _tmpSerialNo;
        _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        _item.setService(_tmpService);
        final String _tmpServiceDetailTitle;
        _tmpServiceDetailTitle = _cursor.getString(_cursorIndexOfServiceDetailTitle);
        _item.setServiceDetailTitle(_tmpServiceDetailTitle);
        final String _tmpServiceId;
        _tmpServiceId = _cursor.getString(_cursorIndexOfServiceId);
        _item.setServiceId(_tmpServiceId);
        final String _tmpServiceList;
        _tmpServiceList = _cursor.getString(_cursorIndexOfServiceList);
        _item.setServiceList(_tmpServiceList);
        final String _tmpServiceRequest;
        _tmpServiceRequest = _cursor.getString(_cursorIndexOfServiceRequest);
        _item.setServiceRequest(_tmpServiceRequest);
        final String _tmpShippingAddress;
        _tmpShippingAddress = _cursor.getString(_cursorIndexOfShippingAddress);
        _item.setShippingAddress(_tmpShippingAddress);
        final String _tmpShowDetail;
        _tmpShowDetail = _cursor.getString(_cursorIndexOfShowDetail);
        _item.setShowDetail(_tmpShowDetail);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSubTotal;
        _tmpSubTotal = _cursor.getString(_cursorIndexOfSubTotal);
        _item.setSubTotal(_tmpSubTotal);
        final String _tmpSubmit;
        _tmpSubmit = _cursor.getString(_cursorIndexOfSubmit);
        _item.setSubmit(_tmpSubmit);
        final String _tmpTermsAndConditions;
        _tmpTermsAndConditions = _cursor.getString(_cursorIndexOfTermsAndConditions);
        _item.setTermsAndConditions(_tmpTermsAndConditions);
        final String _tmpTopCategories;
        _tmpTopCategories = _cursor.getString(_cursorIndexOfTopCategories);
        _item.setTopCategories(_tmpTopCategories);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpUpdate;
        _tmpUpdate = _cursor.getString(_cursorIndexOfUpdate);
        // The `update` value is copied as stored text; any use of it as a display label or flag is
        // up to the caller.
        _item.setUpdate(_tmpUpdate);
        final String _tmpUpdateProfile;
        _tmpUpdateProfile = _cursor.getString(_cursorIndexOfUpdateProfile);
        _item.setUpdateProfile(_tmpUpdateProfile);
        final String _tmpVerificationOtpTitle;
        _tmpVerificationOtpTitle = _cursor.getString(_cursorIndexOfVerificationOtpTitle);
        _item.setVerificationOtpTitle(_tmpVerificationOtpTitle);
        final String _tmpVerify;
        _tmpVerify = _cursor.getString(_cursorIndexOfVerify);
        _item.setVerify(_tmpVerify);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpViewAll;
        _tmpViewAll = _cursor.getString(_cursorIndexOfViewAll);
        _item.setViewAll(_tmpViewAll);
        final String _tmpYes;
        _tmpYes = _cursor.getString(_cursorIndexOfYes);
        _item.setYes(_tmpYes);
        final String _tmpYourCartSummery;
        _tmpYourCartSummery = _cursor.getString(_cursorIndexOfYourCartSummery);
        _item.setYourCartSummery(_tmpYourCartSummery);
        // Each row's object is added only after all 89 fields are set, so a read error part way
        // through a row throws before a half-filled object reaches the list.
        _result.add(_item);
      }
      // Returns the list while still inside try. The finally block then runs before the caller
      // gets it, so the cursor is already closed by the time the list is used.
      return _result;
    } finally {
      // Closing the cursor in finally frees its window and database resources even when a column
      // lookup or read throws.
      _cursor.close();
      // Returns the borrowed query object to Room's pool. It is done after the cursor is closed so
      // the pooled object is not reused while its cursor is still open.
      _statement.release();
    }
  }
}
