-- Tables and views of the model; applying this file drops and creates them anew.
DROP TABLE IF EXISTS sys_list_operator, mq_exception_msg, notice_contact_way, notice_email_interface, notice_receive,
    notice_receiver_group, notice_send, notice_text, notice_tmpl, notice_unreceived, pay_api_provider, pay_log, sys_dept,
    sys_resource, sys_role, sys_role_resource, sys_subsys, sys_user, sys_user_protection, sys_user_role, sms_interface,
    sys_audit_log, sys_datasource, sys_dict, sys_param, sys_site_visitor CASCADE;

CREATE TABLE sys_list_operator (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE mq_exception_msg (id varchar(32) PRIMARY KEY, content text, create_time timestamp);
CREATE TABLE notice_contact_way (id serial PRIMARY KEY, user_id integer, contact varchar(200));
CREATE TABLE notice_email_interface (id serial PRIMARY KEY, host varchar(200));
CREATE TABLE notice_receive (id serial PRIMARY KEY, notice_text_id integer, receiver_id integer);
CREATE TABLE notice_receiver_group (id serial PRIMARY KEY, name varchar(100), receiver_ids integer[]);
CREATE TABLE notice_send (id serial PRIMARY KEY, notice_text_id integer, sender_id integer, success_count integer,
    fail_count integer);
CREATE TABLE notice_text (id serial PRIMARY KEY, title varchar(200), content text);
CREATE TABLE notice_tmpl (id serial PRIMARY KEY, name varchar(100), content text);
CREATE TABLE notice_unreceived (id serial PRIMARY KEY, notice_text_id integer, receiver_id integer);
CREATE TABLE pay_api_provider (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE pay_log (id varchar(32) PRIMARY KEY, order_no varchar(64), amount numeric(12, 2));
CREATE TABLE sys_dept (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE sys_resource (id serial PRIMARY KEY, url varchar(200), subsys_code varchar(50));
CREATE TABLE sys_role (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE sys_role_resource (id serial PRIMARY KEY, role_id integer, resource_id integer);
CREATE TABLE sys_subsys (id serial PRIMARY KEY, code varchar(50));
CREATE TABLE sys_user (id serial PRIMARY KEY, username varchar(100), dept_id integer, site_id integer,
    login_error_times integer, logout_time timestamp);
CREATE TABLE sys_user_protection (id serial PRIMARY KEY, user_id integer);
CREATE TABLE sys_user_role (id serial PRIMARY KEY, user_id integer, role_id integer);
CREATE TABLE sms_interface (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE sys_audit_log (id varchar(32) PRIMARY KEY, audit_user_id integer, audit_user_name varchar(100),
    session_id varchar(100), resource_url varchar(200), operator_id integer, create_time timestamp);
CREATE TABLE sys_datasource (id serial PRIMARY KEY, url varchar(500), remote_url varchar(500), idc varchar(20),
    username varchar(100), password varchar(100), driver_class_name varchar(200), filters varchar(200),
    connection_properties varchar(500));
CREATE TABLE sys_dict (id serial PRIMARY KEY, name varchar(100));
CREATE TABLE sys_param (id serial PRIMARY KEY, name varchar(100), value varchar(500));
CREATE TABLE sys_site_visitor (id bigserial PRIMARY KEY, ip varchar(64));

CREATE VIEW v_notice_received_text AS
    SELECT r.id, r.receiver_id, r.notice_text_id, t.title
    FROM notice_receive r JOIN notice_text t ON t.id = r.notice_text_id;
CREATE VIEW v_notice_send_text AS
    SELECT s.id, s.sender_id, s.notice_text_id, t.title, s.success_count, s.fail_count
    FROM notice_send s JOIN notice_text t ON t.id = s.notice_text_id;
CREATE VIEW v_sys_user_resource AS
    SELECT r.id, ur.user_id, r.url, r.subsys_code
    FROM sys_user_role ur JOIN sys_role_resource rr ON rr.role_id = ur.role_id JOIN sys_resource r ON r.id = rr.resource_id;
CREATE VIEW v_sys_user_role AS
    SELECT ur.id, ur.user_id, ur.role_id, ro.name AS role_name
    FROM sys_user_role ur JOIN sys_role ro ON ro.id = ur.role_id;
