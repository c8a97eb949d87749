/*
 * Defines the Room database behind UIStringDB: one table, `tbl_ui_language`, with an autoincrement
 * id and 88 non-null text columns. createOpenHelper builds the database file through a
 * RoomOpenHelper delegate. That delegate creates the tables, drops them during destructive
 * migration, forwards lifecycle events to registered callbacks, and checks the on-disk schema
 * against the expected column set. createInvalidationTracker tells Room which table to watch for
 * changes, and clearAllTables wipes every row. uiStringDao lazily builds a single DAO that all
 * callers share, guarded by double-checked locking on the database instance.
 */
package com.obmetro.gmm.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies the schema, the open helper, the change tracker, the wipe logic and the DAO accessor
 * for the abstract UIStringDB, so everything about the table's shape is fixed here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UIStringDB_Impl extends UIStringDB {
  // Stays null until the first uiStringDao call. It is volatile so a thread on the unlocked fast
  // path sees a fully built DAO, never a half-constructed one.
  private volatile UIStringDAO _uIStringDAO;

  // Wires the schema callbacks into a SupportSQLiteOpenHelper. The helper comes from the factory
  // in the supplied configuration, so the concrete SQLite implementation is whatever that
  // configuration chose.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version. RoomOpenHelper compares the two hash
    // strings given after the delegate with the value stored in room_master_table, to tell whether
    // an existing file was built from this same schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the database file is first created, before onCreate notifies callbacks.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every text column is NOT NULL, so inserting a row with any missing string fails with a
        // constraint error instead of storing null. The id is AUTOINCREMENT, so SQLite assigns it
        // when the insert leaves it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_ui_language` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `aboutUs` TEXT NOT NULL, `addToCart` TEXT NOT NULL, `agreeTerms` TEXT NOT NULL, `amount` TEXT NOT NULL, `apply` TEXT NOT NULL, `brand` TEXT NOT NULL, `cart` TEXT NOT NULL, `category` TEXT NOT NULL, `changePassword` TEXT NOT NULL, `checkout` TEXT NOT NULL, `closeApp` TEXT NOT NULL, `comment` TEXT NOT NULL, `complaint` TEXT NOT NULL, `condition` TEXT NOT NULL, `confirmPassword` TEXT NOT NULL, `continueX` TEXT NOT NULL, `continueCta` TEXT NOT NULL, `coupon` TEXT NOT NULL, `date` TEXT NOT NULL, `deliverMethod` TEXT NOT NULL, `details` TEXT NOT NULL, `discountProducts` TEXT NOT NULL, `emailAddress` TEXT NOT NULL, `enterPhone` TEXT NOT NULL, `enterPhoneAssocia` TEXT NOT NULL, `errorCode` TEXT NOT NULL, `errorCodeMessage` TEXT NOT NULL, `exit` TEXT NOT NULL, `featuredProducts` TEXT NOT NULL, `forceUpdate` TEXT NOT NULL, `forgotPassword` TEXT NOT NULL, `forgotPasswordTitle` TEXT NOT NULL, `fullName` TEXT NOT NULL, `goToPlayStore` TEXT NOT NULL, `haveAccLoginHere` TEXT NOT NULL, `home` TEXT NOT NULL, `items` TEXT NOT NULL, `login` TEXT NOT NULL, `logout` TEXT NOT NULL, `machineModelName` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `myOrderList` TEXT NOT NULL, `myOrders` TEXT NOT NULL, `name` TEXT NOT NULL, `newPassword` TEXT NOT NULL, `no` TEXT NOT NULL, `noOrder` TEXT NOT NULL, `oldPassword` TEXT NOT NULL, `orderId` TEXT NOT NULL, `orderItemTitle` TEXT NOT NULL, `password` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `personalDetails` TEXT NOT NULL, `phone` TEXT NOT NULL, `plsEnterOtp` TEXT NOT NULL, `price` TEXT NOT NULL, `productNo` TEXT NOT NULL, `profile` TEXT NOT NULL, `quantity` TEXT NOT NULL, `registerHere` TEXT NOT NULL, `registerTitle` TEXT NOT NULL, `remark` TEXT NOT NULL, `removeAll` TEXT NOT NULL, `requestNewOtp` TEXT NOT NULL, `resetPassword` TEXT NOT NULL, `search` TEXT NOT NULL, `serialNo` TEXT NOT NULL, `service` TEXT NOT NULL, `serviceDetailTitle` TEXT NOT NULL, `serviceId` TEXT NOT NULL, `serviceList` TEXT NOT NULL, `serviceRequest` TEXT NOT NULL, `shippingAddress` TEXT NOT NULL, `showDetail` TEXT NOT NULL, `status` TEXT NOT NULL, `subTotal` TEXT NOT NULL, `submit` TEXT NOT NULL, `termsAndConditions` TEXT NOT NULL, `topCategories` TEXT NOT NULL, `total` TEXT NOT NULL, `update` TEXT NOT NULL, `updateProfile` TEXT NOT NULL, `verificationOtpTitle` TEXT NOT NULL, `verify` TEXT NOT NULL, `version` TEXT NOT NULL, `viewAll` TEXT NOT NULL, `yes` TEXT NOT NULL, `yourCartSummery` TEXT NOT NULL)");
        // Room's bookkeeping table; it holds a single row keyed by id 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper reads on later opens and compares with the
        // value passed to its constructor. INSERT OR REPLACE overwrites a stale value, so it never
        // adds a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '790d57c1abc932abafc389adaaf721be')");
      }

      // Used when Room falls back to destructive migration: the table and its data are discarded,
      // then the caller recreates them via createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tbl_ui_language`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped entirely in
        // that case.
        if (mCallbacks != null) {
          // Indexes by position with the size read once, and notifies callbacks in the order they
          // were added.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file; it only forwards the event, because all
      // schema work has already been done.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called every time the database opens, whether it was just created or already existed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Must be set before the tracker is initialised and before callbacks run, since both may
        // use the open database through this instance.
        mDatabase = _db;
        // Prepares the tracking state for the open database so later writes to `tbl_ui_language`
        // can notify observers. Callbacks run only after it completes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any full-text-search sync triggers before a migration alters tables. This schema
      // defines no such tables, so there is normally nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Has nothing to restore afterwards, because the schema has no full-text tables or views to
      // re-link.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the real schema after creation or migration. The expected TableInfo is built column
      // by column, the actual one is read from the file, and any difference is reported as a
      // failed result, which RoomOpenHelper turns into an error rather than opening a mismatched
      // database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 89 matches the id column plus the 88 text columns put below.
        final HashMap<String, TableInfo.Column> _columnsTblUiLanguage = new HashMap<String, TableInfo.Column>(89);
        // Column arguments are name, declared type, notNull, primary-key position, default value
        // and origin. A position of 1 marks id as the sole key column.
        _columnsTblUiLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Every text column uses primary-key position 0 (not part of the key) and no default. Each
        // entry must match the CREATE TABLE statement exactly; renaming a column in only one of
        // the two places makes validation fail on every open.
        _columnsTblUiLanguage.put("aboutUs", new TableInfo.Column("aboutUs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("addToCart", new TableInfo.Column("addToCart", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("agreeTerms", new TableInfo.Column("agreeTerms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("apply", new TableInfo.Column("apply", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("cart", new TableInfo.Column("cart", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("changePassword", new TableInfo.Column("changePassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("checkout", new TableInfo.Column("checkout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("closeApp", new TableInfo.Column("closeApp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("complaint", new TableInfo.Column("complaint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("condition", new TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("confirmPassword", new TableInfo.Column("confirmPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("continueX", new TableInfo.Column("continueX", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("continueCta", new TableInfo.Column("continueCta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("coupon", new TableInfo.Column("coupon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("deliverMethod", new TableInfo.Column("deliverMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("discountProducts", new TableInfo.Column("discountProducts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("emailAddress", new TableInfo.Column("emailAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("enterPhone", new TableInfo.Column("enterPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("enterPhoneAssocia", new TableInfo.Column("enterPhoneAssocia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("errorCode", new TableInfo.Column("errorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("errorCodeMessage", new TableInfo.Column("errorCodeMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("exit", new TableInfo.Column("exit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("featuredProducts", new TableInfo.Column("featuredProducts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("forceUpdate", new TableInfo.Column("forceUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("forgotPassword", new TableInfo.Column("forgotPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("forgotPasswordTitle", new TableInfo.Column("forgotPasswordTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("goToPlayStore", new TableInfo.Column("goToPlayStore", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("haveAccLoginHere", new TableInfo.Column("haveAccLoginHere", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("home", new TableInfo.Column("home", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("logout", new TableInfo.Column("logout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("machineModelName", new TableInfo.Column("machineModelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("modelNumber", new TableInfo.Column("modelNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("myOrderList", new TableInfo.Column("myOrderList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("myOrders", new TableInfo.Column("myOrders", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("newPassword", new TableInfo.Column("newPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("no", new TableInfo.Column("no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("noOrder", new TableInfo.Column("noOrder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("oldPassword", new TableInfo.Column("oldPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("orderItemTitle", new TableInfo.Column("orderItemTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("personalDetails", new TableInfo.Column("personalDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("plsEnterOtp", new TableInfo.Column("plsEnterOtp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("productNo", new TableInfo.Column("productNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("profile", new TableInfo.Column("profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("quantity", new TableInfo.Column("quantity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("registerHere", new TableInfo.Column("registerHere", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("registerTitle", new TableInfo.Column("registerTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("removeAll", new TableInfo.Column("removeAll", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("requestNewOtp", new TableInfo.Column("requestNewOtp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("resetPassword", new TableInfo.Column("resetPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("search", new TableInfo.Column("search", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("serialNo", new TableInfo.Column("serialNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("service", new TableInfo.Column("service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("serviceDetailTitle", new TableInfo.Column("serviceDetailTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("serviceId", new TableInfo.Column("serviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("serviceList", new TableInfo.Column("serviceList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("serviceRequest", new TableInfo.Column("serviceRequest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("shippingAddress", new TableInfo.Column("shippingAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("showDetail", new TableInfo.Column("showDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("subTotal", new TableInfo.Column("subTotal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("submit", new TableInfo.Column("submit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("termsAndConditions", new TableInfo.Column("termsAndConditions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("topCategories", new TableInfo.Column("topCategories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("total", new TableInfo.Column("total", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("update", new TableInfo.Column("update", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("updateProfile", new TableInfo.Column("updateProfile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("verificationOtpTitle", new TableInfo.Column("verificationOtpTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("verify", new TableInfo.Column("verify", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("viewAll", new TableInfo.Column("viewAll", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("yes", new TableInfo.Column("yes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUiLanguage.put("yourCartSummery", new TableInfo.Column("yourCartSummery", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table declares no foreign keys or indices, so the expected sets are empty and the
        // stored table must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblUiLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblUiLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblUiLanguage = new TableInfo("tbl_ui_language", _columnsTblUiLanguage, _foreignKeysTblUiLanguage, _indicesTblUiLanguage);
        // Reads the live column, foreign-key and index definitions of `tbl_ui_language` from the
        // database file.
        final TableInfo _existingTblUiLanguage = TableInfo.read(_db, "tbl_ui_language");
        // Compares name, columns, foreign keys and indices. For example, a file created without
        // `yourCartSummery` would lack that entry under Found, so validation returns false with
        // both listings in the message.
        if (! _infoTblUiLanguage.equals(_existingTblUiLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_ui_language(com.obmetro.gmm.data.room.UIStringData).\n"
                  + " Expected:\n" + _infoTblUiLanguage + "\n"
                  + " Found:\n" + _existingTblUiLanguage);
        }
        // A null message accompanies a successful match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "790d57c1abc932abafc389adaaf721be", "a0f2bc7a409b989fd94f5ac3471369b5");
    // Passes the configured name through unchanged; with SupportSQLiteOpenHelper a null name means
    // an in-memory database rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper returned here is what getOpenHelper supplies to clearAllTables and the rest of
    // the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker with no shadow tables and no views, so the only name watched is
  // `tbl_ui_language`. Observers of that table are notified after writes to it commit.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps suffice, since no full-text table needs its content table mapped and no view
    // depends on this table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_ui_language");
  }

  // Deletes every row of `tbl_ui_language` while keeping the table and its schema.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, so the delete and VACUUM cannot block the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs the delete inside Room's transaction so the tracker sees one change, and a failure
      // rolls back to the untouched table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_ui_language`");
      // Without this mark, endTransaction in the finally block would roll the delete back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even if the delete threw, so the connection is never left
      // holding it.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletion reaches the main file; the cursor
      // is closed at once because its result is not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction leaves it active and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to reclaim the pages freed by the delete.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the same DAO on every call, built on first use with this database as its owner.
  @Override
  public UIStringDAO uiStringDao() {
    // Fast path with no locking once the DAO exists; it relies on the field being volatile.
    if (_uIStringDAO != null) {
      return _uIStringDAO;
    } else {
      // Locks on the database instance, so concurrent first calls create the DAO only once.
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO after the
        // unlocked check.
        if(_uIStringDAO == null) {
          _uIStringDAO = new UIStringDAO_Impl(this);
        }
        return _uIStringDAO;
      }
    }
  }
}
