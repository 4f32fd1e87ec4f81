# Stand-in for the app's API server: keeps its state in memory, seeded from seed.json.
import json, os, random, secrets, struct, sys, tempfile, threading, zlib
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

S = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json'), encoding='utf-8'))
TM = {t['regNo']: t for t in S['trademarks']}
users, codes, tokens, rel, regs, props = {}, {}, {}, {}, {}, {}
UP, lock, seq = tempfile.mkdtemp(prefix='stub-uploads-'), threading.Lock(), [1000]


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))


# The placeholder for every picture the server hands out: 64x64, one solid colour.
PNG = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0))
       + chunk(b'IDAT', zlib.compress((b'\0' + b'\x5b\x8d\xd6' * 64) * 64)) + chunk(b'IEND', b''))


class Fail(Exception):
    pass


def need(ok, msg):
    if not ok:
        raise Fail(msg)


def new_id():
    with lock:
        seq[0] += 1
        return str(seq[0])


def page(items, q):
    p = max(int(q.get('p') or 1), 1)
    return items[(p - 1) * 10:p * 10]


def sms(q, u, h):
    need(q.get('mobile'), '请输入手机号')
    codes[q['mobile']] = '%04d' % random.randrange(10000)
    print('SMS', q['mobile'], codes[q['mobile']], flush=True)
    return {}


def account(exists):
    def f(q, u, h):
        name, pwd = q.get('username', ''), q.get('password', '')
        need(name and codes.get(name) == q.get('mobile_code'), '验证码错误')
        need(pwd and pwd == q.get('password2'), '两次密码不一致')
        need((name in users) == exists, '用户不存在' if exists else '用户已存在')
        users[name] = pwd
        del codes[name]
        return {}
    return f


def login(q, u, h):
    need(q.get('username') in users and users[q['username']] == q.get('password'), '用户名或密码错误')
    t = secrets.token_hex(16)
    tokens[t] = q['username']
    return {'token': t}


def goods_out(g, h):
    return dict(g, original_img=h.url(g['original_img']))


def goods(q, u, h):
    kw, cat = q.get('keyword', ''), q.get('cat_id')
    gs = [g for g in S['goods'] if kw in g['goods_name'] and (not cat or g['cat_id'] == cat)]
    o = {'price': lambda g: float(g['shop_price']), 'create_time': lambda g: g['create_time']}.get(q.get('o'))
    if o:
        gs.sort(key=o, reverse=q.get('t') == '2')
    return [goods_out(g, h) for g in page(gs, q)]


def goodsinfo(q, u, h):
    gs = [g for g in S['goods'] if g['goods_id'] == q.get('id')]
    need(gs, '商品不存在')
    return goods_out(gs[0], h)


def search(q, u, h):
    cats = [v for k, v in q.items() if k.startswith('cat_ids[')]
    name = q.get('goods_name', '')
    return page([t for t in S['trademarks'] if name in t['tmName'] and t['intCls'] in cats], q)


def progress(q, u, h):
    a, p = q.get('apply_num', ''), q.get('proposer', '')
    return page([t for t in S['trademarks'] if a in t['regNo'] and p in t['applicantCn']], q)


def entrust_data(q, u, h):
    kw = q.get('keyword', '')
    if q.get('type') == '1':
        need(kw in TM, '未找到该注册号的商标')
        return TM[kw]
    ts = [t for t in S['trademarks'] if kw and kw in t['applicantCn']]
    need(ts, '未找到该申请人的商标')
    return page(ts, q)


def entrust(q, u, h):
    keys = [k[9:-1] for k in q if k.startswith('goods_sn[')]
    need(keys, '请选择商标')
    for i in keys:
        sn = q['goods_sn[%s]' % i]
        t = TM.get(sn, {})
        r = {'goods_id': new_id(), 'goods_name': t.get('tmName', sn), 'goods_sn': sn,
             'applicantcn': t.get('applicantCn', ''), 'cost_price': q.get('cost_price[%s]' % i, ''),
             'original_img': h.url('/' + t['tmImg']) if t else ''}
        rel.setdefault(u, []).append(r)
    return {}


def setprice(q, u, h):
    rs = [r for r in rel.get(u, []) if r['goods_id'] == q.get('goods_id')]
    need(rs, '发布不存在')
    rs[0]['cost_price'] = q.get('cost_price', '')
    return {}


def register(q, u, h):
    regs.setdefault(u, []).append({'tm_name': q.get('tm_name', ''), 'tmdesigndeclare': q.get('tmDesignDeclare', ''),
                                   'status': '待审核', 'imageshow1': urlsplit(q.get('imageShow1', '')).path})
    return {}


def proposer(q, u, h):
    need(q.get('name'), '请输入申请人名称')
    props.setdefault(u, []).append(dict(q, id=new_id()))
    return {}


def getproposer(q, u, h):
    return [{'id': a['id'], 'templateName': a['name'], 'receive_name': a.get('receive_name', ''),
             'receive_phone': a.get('receive_phone', '')} for a in props.get(u, [])]


def upload(q, u, h):
    f = q.get('img')
    need(isinstance(f, tuple), '请选择文件')
    name = '%s-%s' % (new_id(), os.path.basename(f[0] or 'img'))
    with open(os.path.join(UP, name), 'wb') as out:
        out.write(f[1])
    return '/uploads/' + name


OPEN = {'user/send_sms_reg_code': sms, 'user/reg': account(False), 'user/set_pwd': account(True), 'login': login,
        'goods': goods, 'goods/goodsinfo': goodsinfo, 'index/getad': lambda q, u, h: [dict(a, image=h.url(a['image'])) for a in S['ads']],
        'search': search, 'search/progress': progress, 'entrust/getdata': entrust_data, 'uploadify': upload}
USER = {'entrust': entrust, 'user/index': lambda q, u, h: rel.get(u, []), 'user/setprice': setprice,
        'register': register, 'user/register': lambda q, u, h: regs.get(u, []), 'register/proposer': proposer,
        'register/getproposer': getproposer}


class Handler(BaseHTTPRequestHandler):
    def url(self, path):
        return 'http://%s%s' % (self.headers.get('Host', '127.0.0.1'), path)

    def do_GET(self):
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        sp = urlsplit(self.path)
        if sp.path.startswith(('/img/', '/tm/')):
            print('PNG', sp.path, 'Content-Type: image/png', flush=True)
            return self.reply(PNG, 'image/png')
        q = {k: v[-1] for k, v in parse_qs(sp.query, keep_blank_values=True).items()}
        token = q.pop('token', None)
        ctype = self.headers.get('Content-Type', '')
        if ctype.startswith('multipart/'):
            msg = BytesParser().parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
            for part in msg.get_payload():
                data = part.get_payload(decode=True) or b''
                fname = part.get_filename()
                q[part.get_param('name', header='content-disposition')] = (fname, data) if fname else data.decode()
        elif body:
            q.update({k: v[-1] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()})
        path = sp.path[len('/index.php/api/'):].strip('/') if sp.path.startswith('/index.php/api/') else None
        try:
            if path in USER:
                need(token in tokens, '请先登录')
                data = USER[path](q, tokens[token], self)
            else:
                need(path in OPEN, '接口不存在')
                data = OPEN[path](q, None, self)
            out = {'status': 1, 'msg': 'ok', 'data': data}
        except Fail as e:
            out = {'status': 0, 'msg': str(e), 'data': None}
        except ValueError:
            out = {'status': 0, 'msg': '参数错误', 'data': None}
        self.reply(json.dumps(out, ensure_ascii=False).encode(), 'application/json; charset=utf-8')

    def reply(self, raw, ctype):
        self.send_response(200)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)
    do_POST = do_GET


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    srv = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('serving on http://127.0.0.1:%d/' % port, flush=True)
    srv.serve_forever()
