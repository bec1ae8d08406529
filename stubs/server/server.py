#!/usr/bin/env python3
"""Stand-in for the app's REST API server, which cannot be had: a small server on this machine.

It answers the endpoints of api.TrackerApi, deletes accounts (DELETE account) and serves the
survey's plain web pages. It keeps real state in memory, seeded from data.json beside it: the
users, the access tokens it has handed out, the one-time tokens of sign-in links, each user's
push token, the modes of transport and purposes of stay, each user's open survey and each user's
stories (tracks, stays, gaps and the entries the user adds in gaps). A seeded story names its day
as "days_ago" before the day the server starts and its times as local "HH:MM"; it goes out as
ISO-8601 date-times with the offset of this machine's time zone, and its uuid derives from its
id. The user's corrections change the stored stories, so the next storyline, list of days and
statistics show them. Every call but sign-in and the survey's web pages needs the user's access
token as "Authorization: Bearer <token>". Errors answer with a JSON body holding a title and
a detail.

    python3 stubs/server/server.py [port]    (default 8089, on 127.0.0.1)
"""
import html
import json
import os
import re
import secrets
import sys
import threading
import uuid
from datetime import date, datetime, time, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from types import SimpleNamespace
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
STORY_UUIDS = uuid.UUID("5d2c8f0e-7b1a-4c3e-9f6d-2a8b4e1c0d97")
STORY_KEYS = ("id", "uuid", "type", "startedAt", "finishedAt", "startedAtTimezone", "finishedAtTimezone", "confirmed",
              "misdetectedCompletely", "belongsToPrevious", "mode", "purpose", "reason", "publicTransport",
              "lineNumber", "startStation", "endStation", "length", "geometry")
STORY_DEFAULTS = {"confirmed": False, "misdetectedCompletely": False, "belongsToPrevious": False,
                  "mode": None, "purpose": None, "reason": None, "lineNumber": None,
                  "startStation": None, "endStation": None, "length": 0.0, "geometry": None}


def local_zone_name():
    """The IANA name of this machine's time zone, e.g. "Europe/Oslo", as stories name it."""
    name = os.environ.get("TZ", "").lstrip(":")
    if not name:
        try:
            with open("/etc/timezone") as f:
                name = f.read().strip()
        except OSError:
            link = os.path.realpath("/etc/localtime")
            name = link.split("zoneinfo/", 1)[1] if "zoneinfo/" in link else ""
    return name or "UTC"


def label_color(text):
    """"#RRGGBB" as the app's LabelColor: an opaque ARGB colour as a signed 32-bit int."""
    value = 0xFF000000 | int(text.lstrip("#"), 16)
    return {"value": value - (1 << 32) if value >= 1 << 31 else value}


def station(name):
    return {"name": name, "misdetected": None} if name else None


class State:
    def __init__(self, data):
        self.lock = threading.Lock()
        self.zone = local_zone_name()
        self.modes = [dict(mode, color=label_color(mode["color"])) for mode in data["modes"]]
        self.purposes = [dict(purpose, color=label_color(purpose["color"])) for purpose in data["purposes"]]
        self.surveys = data.get("surveys", {})
        self.users = {user["email"].lower(): user for user in data["users"]}
        self.link_tokens = {user["login_token"]: user for user in data["users"] if user.get("login_token")}
        self.access_tokens = {}
        self.device_tokens = {}
        today = date.today()
        self.stories = {user["id"]: [self.seed_story(spec, today) for spec in user.pop("stories", [])]
                        for user in data["users"]}
        self.last_id = max((s["id"] for stories in self.stories.values() for s in stories), default=0)

    def seed_story(self, spec, today):
        day = today - timedelta(days=spec["days_ago"])
        at = lambda hhmm: datetime.combine(day, time.fromisoformat(hhmm)).astimezone()
        story = dict(STORY_DEFAULTS, id=spec["id"], uuid=str(uuid.uuid5(STORY_UUIDS, str(spec["id"]))),
                     type=spec["type"], startedAt=at(spec["start"]), finishedAt=at(spec["end"]),
                     startedAtTimezone=self.zone, finishedAtTimezone=self.zone)
        story.update({key: spec[key] for key in STORY_DEFAULTS if key in spec})
        story["startStation"], story["endStation"] = station(spec.get("startStation")), station(spec.get("endStation"))
        return story

    def issue_token(self, user):
        token = secrets.token_hex(16)
        self.access_tokens[token] = user
        return {"auth": token}

    def new_id(self):
        self.last_id += 1
        return self.last_id

    def mode(self, mode_id):
        return next((mode for mode in self.modes if mode["id"] == mode_id), None)


class ApiError(Exception):
    def __init__(self, status, title, detail):
        super().__init__(detail)
        self.status, self.title, self.detail = status, title, detail


class Page(str):
    """A handler's answer that goes out as an HTML page rather than JSON."""


# Reading bodies and paths

KINDS = {str: "a string", bool: "true or false", int: "a whole number", list: "a list"}


def field(body, key, kind, default=...):
    """body[key] checked against kind; a missing or null value gives default, or 400 without one."""
    value = body.get(key)
    if value is None:
        if default is ...:
            raise ApiError(400, "Bad request", f"The body lacks \"{key}\".")
        return default
    if not isinstance(value, kind) or (kind is int and isinstance(value, bool)):
        raise ApiError(400, "Bad request", f"\"{key}\" must be {KINDS[kind]}.")
    return value


def parse_day(text):
    try:
        if re.fullmatch(r"\d{4}-\d{2}-\d{2}", text):
            return date.fromisoformat(text)
    except ValueError:
        pass
    raise ApiError(400, "Bad date", f"\"{text}\" is not a date yyyy-MM-dd.")


def parse_date_time(text, key):
    """An ISO-8601 date-time, also as Java's ZonedDateTime.toString() writes it, in the local zone."""
    try:
        return datetime.fromisoformat(re.sub(r"\[[^\]]*\]$", "", text)).astimezone()
    except ValueError:
        raise ApiError(400, "Bad request", f"\"{key}\" is not an ISO-8601 date-time: \"{text}\".")


def parse_range(request):
    text = request.query.get("range", "")
    first, _, last = text.partition("/")
    try:
        start, end = parse_day(first), parse_day(last)
        if start <= end:
            return start, end
    except ApiError:
        pass
    raise ApiError(400, "Bad date range", f"The range must be \"yyyy-MM-dd/yyyy-MM-dd\", first day first, not \"{text}\".")


def story_id(request):
    if not request.params["id"].isdigit():
        raise ApiError(400, "Bad request", f"\"{request.params['id']}\" is not a story id.")
    return int(request.params["id"])


# Stories

def local_date(story):
    return story["startedAt"].astimezone().date()


def hidden(story):
    """A story the user marked as not having happened, or joined to the one before, leaves its day."""
    return story["misdetectedCompletely"] or story["belongsToPrevious"]


def uncovered(start, end, spans):
    """The parts of start..end that none of spans covers."""
    parts = [(start, end)]
    for first, last in spans:
        parts = [piece for a, b in parts
                 for piece in ([(a, b)] if last <= a or first >= b else [(a, first)] * (first > a) + [(last, b)] * (last < b))]
    return parts


def day_stories(state, user, day):
    """The stories of a day in time order. A gap shows only where no other story covers it, e.g. the
    user's entry in it. A gap cut in parts keeps its id in each; the first part keeps its uuid, the
    others get uuids derived from it."""
    stories = sorted((s for s in state.stories[user["id"]] if local_date(s) == day and not hidden(s)),
                     key=lambda s: s["startedAt"])
    spans = [(s["startedAt"], s["finishedAt"]) for s in stories if s["type"] != "gap"]
    result = []
    for story in stories:
        if story["type"] != "gap":
            result.append(story)
            continue
        for n, (start, end) in enumerate(uncovered(story["startedAt"], story["finishedAt"], spans)):
            part_uuid = str(uuid.uuid5(STORY_UUIDS, f"{story['uuid']}/{n + 1}")) if n else story["uuid"]
            result.append(dict(story, startedAt=start, finishedAt=end, uuid=part_uuid))
    return sorted(result, key=lambda s: s["startedAt"])


def story_json(state, story):
    """A story with the keys of the app's Story, in its order; publicTransport comes from the mode."""
    iso = lambda moment: moment.astimezone().isoformat(timespec="seconds")
    mode = state.mode(story["mode"])
    values = dict(story, startedAt=iso(story["startedAt"]), finishedAt=iso(story["finishedAt"]),
                  publicTransport=bool(mode and mode["publicTransport"]), length=float(story["length"]))
    return {key: values[key] for key in STORY_KEYS}


def find_story(state, user, number, types):
    for story in state.stories[user["id"]]:
        if story["id"] == number and story["type"] in types and not story["belongsToPrevious"]:
            return story
    raise ApiError(404, "Not found", f"There is no {' or '.join(types)} with id {number}.")


def find_user_gap(state, user, request):
    for story in state.stories[user["id"]]:
        if story["uuid"] == request.params["uuid"] and story["type"] == "user_gap":
            return story
    raise ApiError(404, "Not found", f"There is no entry of yours with uuid {request.params['uuid']}.")


def check_label(labels, label_id, what):
    if not any(label["id"] == label_id for label in labels):
        raise ApiError(400, f"Unknown {what}", f"There is no {what} \"{label_id}\".")
    return label_id


def apply_flags(state, user, story, body):
    """misdetectedCompletely takes the story out of its day; belongsToPrevious joins it to the track
    or stay before it on its day, which then lasts to its end (and a track takes on its length,
    route and end station)."""
    misdetected = field(body, "misdetectedCompletely", bool, False)
    if field(body, "belongsToPrevious", bool, False):
        before = [s for s in day_stories(state, user, local_date(story))
                  if s["type"] in ("track", "stay") and s["startedAt"] < story["startedAt"]]
        if not before:
            raise ApiError(409, "Nothing to join", "There is no track or stay before this story on its day.")
        previous = before[-1]
        previous["finishedAt"] = max(previous["finishedAt"], story["finishedAt"])
        if previous["type"] == story["type"] == "track":
            previous["length"] += story["length"]
            previous["geometry"] = (previous["geometry"] or []) + (story["geometry"] or []) or None
            previous["endStation"] = story["endStation"] or previous["endStation"]
        story["belongsToPrevious"] = True
    story["misdetectedCompletely"] = misdetected


def user_gap_fields(state, body):
    attributes = body.get("data", {}).get("attributes") if isinstance(body.get("data"), dict) else None
    if not isinstance(attributes, dict):
        raise ApiError(400, "Bad request", "The body must be {\"data\": {\"attributes\": {...}}}.")
    kind = field(attributes, "type", str)
    if kind not in ("track", "stay"):
        raise ApiError(400, "Bad request", f"\"type\" must be \"track\" or \"stay\", not \"{kind}\".")
    start = parse_date_time(field(attributes, "departureTime", str), "departureTime")
    end = parse_date_time(field(attributes, "arrivalTime", str), "arrivalTime")
    if end <= start:
        raise ApiError(400, "Bad request", "\"arrivalTime\" must come after \"departureTime\".")
    reason = field(attributes, "reason", int, None)
    if reason is not None and not 1 <= reason <= 5:
        raise ApiError(400, "Bad request", "\"reason\" must be 1 to 5.")
    track = kind == "track"
    return {"startedAt": start, "finishedAt": end, "reason": reason,
            "startedAtTimezone": field(attributes, "startedAtTimezone", str, state.zone),
            "finishedAtTimezone": field(attributes, "finishedAtTimezone", str, state.zone),
            "mode": check_label(state.modes, field(attributes, "transportMode", str), "mode") if track else None,
            "purpose": None if track else check_label(state.purposes, field(attributes, "purposeOfStay", str), "purpose"),
            "startStation": station(field(attributes, "startStation", str, "").strip()) if track else None,
            "endStation": station(field(attributes, "endStation", str, "").strip()) if track else None}


# Statistics

def user_tracks(state, user_id, start, end):
    return [s for s in state.stories.get(user_id, [])
            if s["type"] == "track" and not hidden(s) and start <= local_date(s) <= end]


def statistic(state, track_lists):
    """The Statistic of the users with tracks among track_lists as the values of one average user:
    per mode the number of tracks, kilometres, hours and km/h, and the days with a track."""
    users = [tracks for tracks in track_lists if tracks] or [[]]
    count, metres, seconds, days = {}, {}, {}, 0
    for tracks in users:
        days += len({local_date(s) for s in tracks})
        for s in tracks:
            mode = s["mode"] or ""
            count[mode] = count.get(mode, 0) + 1
            metres[mode] = metres.get(mode, 0) + s["length"]
            seconds[mode] = seconds.get(mode, 0) + (s["finishedAt"] - s["startedAt"]).total_seconds()
    n = len(users)
    attribute = lambda kind, value: {"type": kind, "values": {mode: round(value(mode), 3) for mode in count}}
    return {"attributes": {
        "modes": state.modes,
        "count": attribute("COUNT", lambda m: count[m] / n),
        "length": attribute("LENGTH", lambda m: metres[m] / 1000 / n),
        "duration": attribute("DURATION", lambda m: seconds[m] / 3600 / n),
        "speed": attribute("SPEED", lambda m: metres[m] / 1000 / (seconds[m] / 3600) if seconds[m] else 0),
        "days": int(days / n + 0.5)}}


# Handlers: (state, signed-in user or None, JSON body, request) -> (status, JSON value or Page or None)

def sign_in(state, user, body, request):
    email = (body.get("email") or "").strip().lower()
    password = body.get("password") or ""
    if not email or not password:
        raise ApiError(400, "Missing sign-in data", "Please enter your e-mail address and your password.")
    found = state.users.get(email)
    if found is None or found["password"] != password:
        raise ApiError(401, "Sign-in failed", "The e-mail address or the password is not right.")
    return 200, state.issue_token(found)


def sign_in_with_link(state, user, body, request):
    found = state.link_tokens.pop(body.get("token") or "", None)
    if found is None:
        raise ApiError(401, "Link expired", "This sign-in link has been used or is not valid.")
    return 200, state.issue_token(found)


def update_device_token(state, user, body, request):
    state.device_tokens[user["id"]] = body.get("token") or ""
    sys.stderr.write(f"api: push token of {user['email']} is now {state.device_tokens[user['id']]!r}\n")
    return 200, None


def delete_account(state, user, body, request):
    state.users.pop(user["email"].lower(), None)
    for tokens in (state.link_tokens, state.access_tokens):
        for token in [token for token, owner in tokens.items() if owner is user]:
            del tokens[token]
    state.device_tokens.pop(user["id"], None)
    state.stories.pop(user["id"], None)
    return 204, None


def get_modes(state, user, body, request):
    return 200, {"modes": state.modes}


def get_purposes(state, user, body, request):
    return 200, {"purposes": state.purposes}


def get_days(state, user, body, request):
    dates = sorted({local_date(s) for s in state.stories[user["id"]] if not hidden(s)}, reverse=True)
    return 200, {"days": [{"date": day.isoformat(),
                           "hasUnconfirmedStorylineItems": any(not s["confirmed"] for s in day_stories(state, user, day))}
                          for day in dates]}


def get_storyline(state, user, body, request):
    day = parse_day(request.params["date"])
    return 200, {"storyline": {"date": day.isoformat(),
                               "stories": [story_json(state, s) for s in day_stories(state, user, day)]}}


def confirm_day(state, user, body, request):
    day = parse_day(request.params["date"])
    ids, confirmed = field(body, "ids", list), field(body, "confirmed", bool)
    if not all(isinstance(number, int) and not isinstance(number, bool) for number in ids):
        raise ApiError(400, "Bad request", "\"ids\" must be a list of story ids.")
    stories = {s["id"]: s for s in state.stories[user["id"]] if local_date(s) == day and not s["belongsToPrevious"]}
    missing = [number for number in ids if number not in stories]
    if missing:
        raise ApiError(404, "Not found", f"{day} has no story with id {missing[0]}.")
    for number in ids:
        stories[number]["confirmed"] = confirmed
    return 204, None


def update_track(state, user, body, request):
    story = find_story(state, user, story_id(request), ("track",))
    mode = field(body, "mode", str, None)
    if mode is not None:
        check_label(state.modes, mode, "mode")
    apply_flags(state, user, story, body)
    story["mode"] = mode or story["mode"]
    return 204, None


def update_stations(state, user, body, request):
    """A track's stations and line; also an added track, which the app edits like one."""
    story = find_story(state, user, story_id(request), ("track", "user_gap"))
    start, end = field(body, "misdetectedStartStation", bool, False), field(body, "misdetectedEndStation", bool, False)
    line = field(body, "lineNumber", str, None)
    for name, misdetected in (("startStation", start), ("endStation", end)):
        if story[name]:
            story[name]["misdetected"] = misdetected
    if line is not None:
        story["lineNumber"] = line.strip() or None
    return 204, None


def update_stay(state, user, body, request):
    """A stay, or a gap: a gap given a purpose becomes a stay."""
    story = find_story(state, user, story_id(request), ("stay", "gap"))
    purpose = field(body, "purpose", str, None)
    if purpose is not None:
        check_label(state.purposes, purpose, "purpose")
    apply_flags(state, user, story, body)
    if purpose:
        story.update(purpose=purpose, type="stay")
    return 204, None


def add_user_gap(state, user, body, request):
    fields = user_gap_fields(state, body)
    state.stories[user["id"]].append(dict(STORY_DEFAULTS, id=state.new_id(), uuid=str(uuid.uuid4()),
                                          type="user_gap", confirmed=True, **fields))
    return 204, None


def update_user_gap(state, user, body, request):
    story = find_user_gap(state, user, request)
    story.update(user_gap_fields(state, body))
    return 204, None


def delete_user_gap(state, user, body, request):
    state.stories[user["id"]].remove(find_user_gap(state, user, request))
    return 204, None


def get_statistics(state, user, body, request):
    start, end = parse_range(request)
    return 200, statistic(state, [user_tracks(state, user["id"], start, end)])


def get_community_statistics(state, user, body, request):
    start, end = parse_range(request)
    return 200, statistic(state, [user_tracks(state, user_id, start, end) for user_id in state.stories])


def get_survey(state, user, body, request):
    survey_id = user.get("survey")
    return 200, {"url": f"http://{request.host}/survey-pages/{survey_id}" if survey_id in state.surveys else ""}


def survey_page(state, user, body, request):
    """A survey's page as plain HTML; each page but the last links to the next."""
    survey_id, page = request.params["id"], request.params.get("page", "1")
    survey = state.surveys.get(survey_id)
    pages = survey["pages"] if survey else []
    if not page.isdigit() or not 1 <= int(page) <= len(pages):
        raise ApiError(404, "Not found", f"There is no page {page} of survey {survey_id}.")
    number, text = int(page), lambda value: html.escape(str(value))
    content = pages[number - 1]
    link = (f'<p><a id="next" href="/survey-pages/{text(survey_id)}/{number + 1}">Next</a></p>'
            if number < len(pages) else "")
    return 200, Page(
        f'<!DOCTYPE html>\n<html><head><meta charset="utf-8">'
        f'<meta name="viewport" content="width=device-width, initial-scale=1"><title>{text(survey["title"])}</title></head>\n'
        f'<body><h1>{text(survey["title"])}</h1><h2>{text(content["heading"])}</h2><p>{text(content["text"])}</p>\n'
        f'{link}<p>Page {number} of {len(pages)}</p></body></html>\n')


# (method, path) -> (handler, needs a signed-in user); "{name}" stands for one path segment
ROUTES = {
    ("POST", "auth/sign-in"): (sign_in, False),
    ("POST", "auth/token"): (sign_in_with_link, False),
    ("PUT", "devices/token"): (update_device_token, True),
    ("DELETE", "account"): (delete_account, True),
    ("GET", "modes"): (get_modes, True),
    ("GET", "purposes"): (get_purposes, True),
    ("GET", "days"): (get_days, True),
    ("GET", "storyline/{date}"): (get_storyline, True),
    ("PUT", "storyline/{date}/confirm"): (confirm_day, True),
    ("PUT", "tracks/{id}"): (update_track, True),
    ("PUT", "tracks/{id}/stations"): (update_stations, True),
    ("PUT", "stays/{id}"): (update_stay, True),
    ("POST", "user-gaps"): (add_user_gap, True),
    ("PUT", "user-gaps/{uuid}"): (update_user_gap, True),
    ("DELETE", "user-gaps/{uuid}"): (delete_user_gap, True),
    ("GET", "statistics"): (get_statistics, True),
    ("GET", "statistics/community"): (get_community_statistics, True),
    ("GET", "survey"): (get_survey, True),
    ("GET", "survey-pages/{id}"): (survey_page, False),
    ("GET", "survey-pages/{id}/{page}"): (survey_page, False),
}
PATTERNS = [(method, re.compile("/".join(f"(?P<{part[1:-1]}>[^/]+)" if part.startswith("{") else re.escape(part)
                                         for part in path.split("/"))), route)
            for (method, path), route in ROUTES.items()]


def find_route(method, path):
    for route_method, pattern, route in PATTERNS:
        match = pattern.fullmatch(path)
        if route_method == method and match:
            return route, {name: unquote(value) for name, value in match.groupdict().items()}
    raise ApiError(404, "Not found", f"There is no {method} {path}.")


class Handler(BaseHTTPRequestHandler):
    state = None

    def handle_request(self, method):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        try:
            (handler, needs_user), params = find_route(method, path)
            user = None
            if needs_user:
                header = self.headers.get("Authorization", "")
                user = self.state.access_tokens.get(header.removeprefix("Bearer ").strip())
                if user is None:
                    raise ApiError(401, "Not signed in", "Please sign in again.")
            length = int(self.headers.get("Content-Length") or 0)
            body = json.loads(self.rfile.read(length) or b"{}") if length else {}
            if not isinstance(body, dict):
                raise ApiError(400, "Bad request", "The body must be a JSON object.")
            request = SimpleNamespace(params=params, host=self.headers.get("Host") or f"127.0.0.1:{self.server.server_port}",
                                      query={key: values[0] for key, values in parse_qs(url.query, keep_blank_values=True).items()})
            with self.state.lock:
                status, result = handler(self.state, user, body, request)
        except ApiError as error:
            status, result = error.status, {"title": error.title, "detail": error.detail}
        except (ValueError, KeyError) as error:
            status, result = 400, {"title": "Bad request", "detail": str(error)}
        except Exception as error:
            self.log_error("%r", error)
            status, result = 500, {"title": "Server error", "detail": repr(error)}
        self.send_response(status)
        self.send_header("Cache-Control", "no-store")
        if result is None:
            self.send_header("Content-Length", "0")
            self.end_headers()
            return
        is_page = isinstance(result, Page)
        payload = (result if is_page else json.dumps(result, ensure_ascii=False)).encode()
        self.send_header("Content-Type", "text/html; charset=utf-8" if is_page else "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def do_PUT(self):
        self.handle_request("PUT")

    def do_PATCH(self):
        self.handle_request("PATCH")

    def do_DELETE(self):
        self.handle_request("DELETE")

    def log_message(self, format, *args):
        sys.stderr.write("api: " + format % args + "\n")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    with open(os.path.join(HERE, "data.json")) as f:
        Handler.state = State(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"API stand-in on http://127.0.0.1:{port}/", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
