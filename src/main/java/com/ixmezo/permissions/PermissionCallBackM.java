package com.ixmezo.permissions;

/**
 * 运行时权限申请的结果
 */
public interface PermissionCallBackM {

	/**
	 * 申请的权限都已授予
	 */
	void onPermissionGrantedM(int requestCode, String... perms);

	/**
	 * 至少有一项被拒绝，perms 为被拒绝的权限
	 */
	void onPermissionDeniedM(int requestCode, String... perms);
}
