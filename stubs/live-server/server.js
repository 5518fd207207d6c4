// Stand-in for the live platform's servers (HTTP API and socket.io 2.x); not the platform, it lets the
// SDK run on this machine. `node server.js [port]` listens on 127.0.0.1 (0 picks a free port) and
// prints "PORT n". Replies use the envelope {"success":true,"data":{...}}, data made from the request.
// Control: POST /control/emit {"event","payload"} sends an event to every socket; GET /control/seen
// lists the events clients sent; GET /control/requests lists the HTTP requests answered.
const http = require('http');
const { URL } = require('url');

const seen = [];
const requests = [];
const sockets = new Set();

let published = null; // the questionnaire published through /control/emit, until it is stopped

let logins = 0;
// A login: the viewer named in the request with a new session key, the room asked for, a template
// with chat and document. The replay login has the same shape.
function login(q) {
  logins++;
  return {
    viewer: { id: (q.userid || 'viewer') + '-' + logins, name: q.viewername || '', key: 'session-' + logins },
    room: { id: q.roomid, name: 'Room ' + q.roomid, privateChat: '1' },
    template: { type: '1', chatView: '1', pdfView: '1' },
  };
}

// What the stand-in answers, by path: data made from the request's query and body (q); any other
// path answers with q itself.
const routes = {
  '/live/user/login': login,
  '/replay/user/login': login,
  '/live/data': (q) => Object.assign({}, q, {
    room: { id: q.roomId, settings: { marquee: 1, viewMode: 1, multiVoice: 1 } }, customEmojiSwitch: 1,
  }),
  '/api/questionnaire/info': (q) => {
    const id = q.questionnaireId || published;
    return id ? { questionnaire: { id, title: 'Questionnaire ' + id } } : {};
  },
  '/api/questionnaire/statis/info': (q) => ({
    questionnaireId: q.questionnaireId, title: 'Questionnaire ' + q.questionnaireId,
    submitAnswerViewerCount: requests.filter((r) => r.path === '/api/questionnaire/submit'
      && r.body.questionnaireId === q.questionnaireId).length,
  }),
  '/api/questionnaire/submit': (q) => ({ questionnaireId: q.questionnaireId, msg: 'submitted ' + q.questionnaireId }),
};

function reply(res, status, obj) {
  res.writeHead(status, { 'content-type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(obj));
}

function parseBody(text) {
  if (!text) return {};
  try { return JSON.parse(text); } catch (e) { return Object.fromEntries(new URLSearchParams(text)); }
}

function onRequest(req, res) {
  const url = new URL(req.url, 'http://127.0.0.1');
  let text = '';
  req.on('data', (c) => { text += c; });
  req.on('end', () => {
    const body = parseBody(text);
    if (url.pathname === '/control/emit' && req.method === 'POST') {
      const payload = body.payload === undefined || typeof body.payload === 'string'
        ? body.payload : JSON.stringify(body.payload);
      const id = body.payload && body.payload.questionnaireId;
      if (body.event === 'questionnaire_publish') published = id;
      if (body.event === 'questionnaire_publish_stop' && id === published) published = null;
      for (const s of sockets) payload === undefined ? s.emit(body.event) : s.emit(body.event, payload);
      return reply(res, 200, { sent: sockets.size });
    }
    if (url.pathname === '/control/seen') return reply(res, 200, seen);
    if (url.pathname === '/control/requests') return reply(res, 200, requests);
    const query = Object.fromEntries(url.searchParams);
    const q = Object.assign({}, query, body);
    requests.push({ method: req.method, path: url.pathname, query, body, headers: req.headers });
    const route = routes[url.pathname];
    reply(res, 200, { success: true, data: route ? route(q, req) : q });
  });
}

const server = http.createServer(onRequest);
const io = require('socket.io')(server);
io.of(/^\/.*$/).on('connection', (socket) => {
  sockets.add(socket);
  socket.use((packet, next) => {
    seen.push({ nsp: socket.nsp.name, event: packet[0], args: packet.slice(1) });
    next();
  });
  // The live platform answers these two requests with the same event.
  socket.on('room_user_count', () => socket.emit('room_user_count', String(socket.nsp.sockets ? Object.keys(socket.nsp.sockets).length : 1)));
  socket.on('room_teachers', () => socket.emit('room_teachers', JSON.stringify({ teachers: [] })));
  socket.on('disconnect', () => sockets.delete(socket));
  socket.emit('authorized');
});
server.listen(Number(process.argv[2] || 0), '127.0.0.1', () => console.log('PORT ' + server.address().port));
